/*
 * Spock integration tests that run RemoteAccountService against a live service configured by a
 * classpath Groovy script. They create real accounts, then check them through search, removal and
 * the active-account check. Each feature gets a fresh service from setup, so no state carries
 * between features. Each email adds a number from RandomUtil.getInt(10000) so that repeated runs
 * seldom reuse an address.
 */
package com.melvilor.webtest.service

import com.melvilor.webtest.model.account.AccountProfile
import com.melvilor.webtest.model.account.Gender
import com.melvilor.webtest.model.account.RegisteredAccount
import com.melvilor.webtest.util.RandomUtil

import spock.lang.Specification

class RemoteAccountServiceIntegrationTest extends Specification {
	
	RemoteAccountService service
	
	def setup(){
		// If the config resource is missing, getResource returns null and toURI throws, so every
		// feature fails in setup.
		URI config = getClass().getResource('/OCapiTestConfig.groovy').toURI()
		service = new RemoteAccountService(config)
	}
	
	def "register customer for a new account"(){
		setup:
			String first = "First"
			String last = "Last"
			String email = "${first}.${last}_" + RandomUtil.getInt(10000) + "@mailinator.com".toLowerCase()
			
			AccountProfile customer = new AccountProfile(first, last, email, 'p@$$w0rd1!', Gender.MALE)
			
		when:
			RegisteredAccount registeredAccount = service.createAccount(customer)
		then:
			assert registeredAccount != RegisteredAccount.INVALID
	}

	def "search for a customer"(){
		setup:
			String first = "First"
			String last = "Last"
			String email = "${first}.${last}_" + RandomUtil.getInt(10000) + "@mailinator.com".toLowerCase()
			
		when: "create new customer"
			RegisteredAccount registeredAccount = service.createAccount(new AccountProfile(first, last, email, 'p@$$w0rd1!', Gender.MALE))
			
		then: "verify that account was created"
			// The customer number must exist here because the search step below matches on it.
			assert registeredAccount != null
			assert registeredAccount.getCustomerNumber() != null
			
		when: "search for the same customer"
			List accounts = service.search(email)
			
		then: "verify customer was found"
			// Only the first search hit is checked, and it counts as the same customer when the
			// customer numbers match.
			assert accounts.size() > 0
			RegisteredAccount foundAccount = accounts.get(0)
			assert foundAccount != RegisteredAccount.INVALID
			assert foundAccount.getCustomerNumber() == registeredAccount.getCustomerNumber()
	}
	
	def "remove account"(){
		when:
			String first = "First"
			String last = "Last"
			String email = "${first}.${last}_" + RandomUtil.getInt(10000) + "@mailinator.com".toLowerCase()
			
			AccountProfile customer = new AccountProfile(first, last, email, 'p@$$w0rd1!', Gender.MALE)
			RegisteredAccount registeredAccount = service.createAccount(customer)
			// The account is removed by customer number, so the check below expects that number to
			// read as inactive.
			service.removeAccount(registeredAccount.getCustomerNumber())
		then:
			assert !service.isActiveCustomerAccount(registeredAccount.getCustomerNumber())
	}

	def "isActiveCustomerAccount on a customer that is not in the system"(){
		when:
			String customerNumber = "888888888888"
		then:
			assert !service.isActiveCustomerAccount(customerNumber)
	}
	
	def "isActiveCustomerAccount where customer is active"(){
		when:
			String first = "First"
			String last = "Last"
			String email = "${first}.${last}_" + RandomUtil.getInt(10000) + "@mailinator.com".toLowerCase()
			
			AccountProfile customer = new AccountProfile(first, last, email, 'p@$$w0rd1!', Gender.MALE)
			RegisteredAccount registeredAccount = service.createAccount(customer)
		then:
			assert service.isActiveCustomerAccount(registeredAccount.getCustomerNumber())
	}

	def "an account whose login is taken is not created, and an unknown one is not removed"(){
		when:
			String email = "Taken.Login_" + RandomUtil.getInt(10000) + "@mailinator.com"
			AccountProfile customer = new AccountProfile("First", "Last", email, 'p@$$w0rd1!', Gender.MALE)
			service.createAccount(customer)
		then:
			service.createAccount(customer) == RegisteredAccount.INVALID
			!service.removeAccount("888888888888")
	}
}
