/*
 * Runs browser tests against the storefront's login and registration pages through Geb page
 * objects, while a remote account service removes accounts on the back end. The service is built
 * once per spec from a classpath config script and kept in a shared field, while each feature gets
 * a fresh customer with a random email address in setup. The registration feature is the one that
 * submits that customer. After every feature, cleanup searches the service by that email and
 * deletes each account it finds, so the next run can register again.
 */
package com.melvilor.webtest.myaccount

import com.melvilor.webtest.model.account.AccountProfile
import com.melvilor.webtest.model.account.Customer
import com.melvilor.webtest.model.account.Gender
import com.melvilor.webtest.model.account.RegisteredAccount
import com.melvilor.webtest.page.myaccount.LoginPage
import com.melvilor.webtest.page.myaccount.LogoutPage
import com.melvilor.webtest.page.myaccount.MyAccountPage
import com.melvilor.webtest.page.myaccount.RegisterPage
import com.melvilor.webtest.page.myaccount.RegistrationResultPage
import com.melvilor.webtest.service.RemoteAccountService
import com.melvilor.webtest.util.AccountUtil
import com.melvilor.webtest.util.RandomUtil
import com.fenrivik.geb.OverridableGebReportingSpec

import org.openqa.selenium.Keys
import org.slf4j.Logger
import org.slf4j.LoggerFactory

import spock.lang.Shared

/**
 * Tests for the my account module. Accounts created during a test are looked up through the
 * account service and removed again after each test.
 */
class MyAccountSpecification extends OverridableGebReportingSpec {

	private static final Logger LOG = LoggerFactory.getLogger(MyAccountSpecification.class)

	/**
	 * Shared, so every feature method uses the one instance built in setupSpec instead of getting
	 * its own copy.
	 */
	@Shared
	protected volatile RemoteAccountService bulkAccountService

	/**
	 * Not shared, so Spock gives each feature a new value, set in setup before the feature body
	 * runs.
	 */
	protected Customer customer

	def setupSpec() {
		// If the config resource is missing, getResource returns null and toURI throws, failing
		// the spec before any feature runs.
		URI config = this.getClass().getResource("/OCapiTestConfig.groovy").toURI()
		bulkAccountService = new RemoteAccountService(config)
	}

	def setup () {
		String randomPostFix = RandomUtil.getInt(100000)
		def email = "first.last_${randomPostFix}@mailinator.com"

		LOG.debug("Creating email for customer {}", email)
		// The GString is turned into a plain String before it reaches the Customer constructor.
		customer = new Customer(email.toString(), 'John', 'Smith', 'password12345', null, null, null, null)
	}

	/**
	 * Runs after each feature, even one that failed, and deletes every account matching the email,
	 * duplicates included.
	 */
	def cleanup() {
		List listOfAccounts = bulkAccountService.search(customer.getEmail())
		if (!listOfAccounts.isEmpty()) {
			for (RegisteredAccount account in listOfAccounts) {
				LOG.debug("Removing customer {} with email {}", account.getCustomerNumber(), account.getEmail())
				bulkAccountService.removeAccount(account.getCustomerNumber())
			}
		}
	}

    def 'user is presented with an error when no email is entered' () {
        setup: "Goto the Login Page"
        to LoginPage

        expect: "that we are at the Login Page"
        at LoginPage
        
        when: "I hit the delete key on the email address and enter a space for the password"
        // Nothing is submitted, so the error asserted below must appear from the key input alone.
        loginModule.with {
            emailAddress << Keys.chord(Keys.DELETE)
            password << " "
        }
        
        then: "I expect to see a dynamic error asking for my email address"
        loginModule.emailAddressError == "Please enter your email address"
    }
    
	def 'user is presented with an error when invalid email is presented' () {
	
		setup: "I am going to the Login Page"
		to LoginPage
		
		expect: "To goto the login page"
		at LoginPage

		when: "I fill in the email address with a invaild email address and attemt to log in"
		loginModule.with {
			emailAddress << "abc.def"
			password << "passwors12345"
			login.click(LoginPage)
		}
		
		then: "expect to see a contextual error on the page stating that it failed"
		// On a Groovy list, index 0 of an empty list gives null, so a missing error fails this
		// comparison instead of throwing.
		loginModule.getFormErrors()[0] == "Sorry, this does not match our records. Check your spelling and try again."
		
	}

	def 'user is presented with an error when no password is entered' () {
		
		setup: "go to login page"
		to LoginPage
		
		expect: "user is at login page"
		at LoginPage

		when: "enter blanks for login information"
		loginModule.with {
			password << Keys.chord(Keys.DELETE)
			emailAddress << " "
		}
		
		then: "ensure error appears"
		loginModule.passwordError == "Please enter your password"
	}

	def 'attempt to login with a failed login' () {
		setup: "go to login page"
		to LoginPage

		expect: "user is at login page"
		at LoginPage

		when: "enter false login information"
		loginModule.with {
			emailAddress << "iAmNotRegisteredAndNeverWillBe@example.com"
			password << "doesNotReallyMatter"
			login.click(LoginPage)
		}

		then: "ensure error appears"
		loginModule.getFormErrors()[0] == "Sorry, this does not match our records. Check your spelling and try again."
	}
	
	def 'new user can sign up for a regular account' () {
	
		setup: "goto the registration page"
		to RegisterPage
		
		expect: "user is at registration page"
		at RegisterPage
		
		when: "fill the registration form as a regular user"
		registerForm.firstName << customer.getFirstName()
		registerForm.lastName << customer.getLastName()
		// clear the email fields before typing into them
		registerForm.email = ''
		registerForm.email << customer.getEmail()
		registerForm.confirmEmail = ''
		registerForm.confirmEmail << customer.getEmail()
		registerForm.password << customer.getPassword()
		registerForm.confirmPassword << customer.getPassword()
		// This clicks the mailing-list checkbox on the form.
		registerForm.addToEmailList.click()

		and: "submit the form"
		registerForm.submit.click()
		
		then: "make sure we are at the results page"
		at RegistrationResultPage

		and: "ensure user is logged in in the header"
		// As a then condition, the value returned for the customer's first name is checked for
		// Groovy truth.
		primaryHeader(customer.getFirstName())
		
		when: "go to logout page"
		to LogoutPage
		
		then: "go to login page"
		to LoginPage
		// waitFor throws if the module does not show up within its timeout, and its truthy result
		// is what this then block asserts.
		waitFor { loginModule.present }
		
		when: "enter login information"
		// The customer's account already exists because of the registration earlier in this
		// feature, so this login depends on that step passing.
		loginModule.emailAddress << customer.getEmail()
		loginModule.password << customer.getPassword()
		loginModule.login.click(LoginPage)
		
		then: "user is at registration results page"
		at RegistrationResultPage
		
		when: "user goes to logout page"
		to LogoutPage
		
		then: "user is at logout page"
		at LoginPage
	}

	def 'a registered account logs in again through AccountUtil' () {
		setup: "register the customer, then log out"
		AccountUtil.createAccount(browser, customer)
		AccountUtil.logout(browser)

		when: "log in through AccountUtil"
		AccountUtil.login(browser, customer)

		then: "the account home shows the customer logged in"
		at MyAccountPage
		AccountUtil.isLoggedIn(browser, "${customer.firstName} ${customer.lastName}")
	}

	def 'an account created through the data API logs in with its password' () {
		setup: "create the customer's account through the data API"
		bulkAccountService.createAccount(new AccountProfile(customer.firstName, customer.lastName, customer.email, customer.password, Gender.MALE))

		when: "log in through AccountUtil"
		AccountUtil.login(browser, customer)

		then: "the account home shows the customer logged in"
		at MyAccountPage
	}
}
