/*
 * Runs a browser test of the customer address book against a storefront. setupSpec registers a new
 * customer through the remote store service, builds two addresses from that customer's name, and
 * logs the customer in through the login page. The shared fields keep the services, customer and
 * addresses alive across all feature methods, which then run in the order written. addAddress and
 * assertAddressInformation drive the create form and check the listed address, and cleanupSpec
 * logs out and deletes the account through the bulk service.
 */
package com.melvilor.webtest.myaccount

import com.melvilor.webtest.model.Address
import com.melvilor.webtest.model.account.AccountProfile
import com.melvilor.webtest.model.account.Gender
import com.melvilor.webtest.model.account.RegisteredAccount
import com.melvilor.webtest.page.myaccount.AddressesPage
import com.melvilor.webtest.page.myaccount.LoginPage
import com.melvilor.webtest.page.myaccount.MyAccountPage
import com.melvilor.webtest.service.RemoteAccountService
import com.melvilor.webtest.service.RemoteStoreAccountService
import com.melvilor.webtest.util.AccountUtil
import com.melvilor.webtest.util.RandomUtil

import geb.Browser
import geb.spock.GebReportingSpec

import groovy.transform.PackageScope

import spock.lang.Shared
import spock.lang.Stepwise

/**
 * Stepwise runs the features in source order and skips the rest after a failure. Later features
 * rely on the browser session and the addresses that earlier ones left behind.
 */
@Stepwise
public class AddressesSpecification extends GebReportingSpec {


	/**
	 * Shared lets these values, set once in setupSpec, be seen by every feature method instead of
	 * being reset for each one.
	 */
	@Shared
	@PackageScope
	RemoteStoreAccountService storeAccountService
	@Shared
	@PackageScope
	RemoteAccountService bulkAccountService

	@Shared
	@PackageScope
	RegisteredAccount customer
	@Shared
	@PackageScope
	Address address1
	@Shared
	@PackageScope
	Address address2

	
	def setupSpec(){
		
		URI config = getClass().getResource('/OCapiTestConfig.groovy').toURI()
		storeAccountService = new RemoteStoreAccountService(config)
		bulkAccountService = new RemoteAccountService(config)
		
		String first = 'First'
		String last = 'Last'
		String email = "${first}.${last}_" + RandomUtil.getInt(10000) + '@mailinator.com'.toLowerCase()
		String password = 'p@$$w0rd1!'
		AccountProfile account = new AccountProfile(first,last,email,password,Gender.MALE)
		customer = storeAccountService.registerCustomer(account)
		
		// A failed assert here stops the spec before any feature runs.
		assert customer != RegisteredAccount.INVALID
		assert customer.getProfile().getPassword() == password
		assert customer.getCustomerNumber() != null
		
		//Initialize test addresses
		address1 = new Address("address-1",customer.getProfile().getFirst(),customer.getProfile().getLast(),"100 Example Ave","Apt 201","US","ID","Boise","83704","5555550100")
		// address2 reuses the address name of address1, which is what the duplicate-id feature
		// depends on to provoke the form error.
		address2 = new Address("address-1",customer.getProfile().getFirst(),customer.getProfile().getLast(),"200 Sample Rd","","US", "ID","Grangeville","83530","5555550100")
		
		//Log in customer
		to LoginPage
		// loginModule is looked up on the current page, so this must follow navigation to
		// LoginPage.
		loginModule.fillAndSubmitLogin(customer.getEmail(), customer.getProfile().getPassword())
		at MyAccountPage
	
	}
	
	/**
	 * Logs out before the account is removed, and the assert makes a failed removal fail the spec.
	 */
	def cleanupSpec(){
		
		//Log out the customer
		AccountUtil.logout(getBrowser())
		
		//Clean up the test data
		assert bulkAccountService.removeAccount(customer.getCustomerNumber()) == true
		
	}
	
	
	/**
	 * The string-only asserts always pass because non-empty strings are truthy, so they act as
	 * step labels. The real checks are the clicks, the waits, arriving on AddressesPage, and then
	 * the content check.
	 */
	public def addAddress(Browser browser, Address localAddress){
		
		with(browser){
		assert "customer clicks to create new address"
			assert createNewAddress.click()
		assert "when form appears, customer enters required information"
			with(addressModule)
			{
				assert waitFor{ addressForm.present}
			}
			assert fillAddressForm(localAddress)
				
			assert applyButton.click()
			// The second apply click happens only once the required-field error is no longer
			// displayed.
			assert waitFor{!addressModule.requiredFieldError.displayed}
			assert applyButton.click()
		assert "new address is added"
			assert at(AddressesPage)
		}
		assertAddressInformation(localAddress)
		
		
	}
	
	/**
	 * Waits until the address is listed, then checks that the mini address text contains each
	 * field. For address2, address2 is empty, so that check passes for any text.
	 */
	def assertAddressInformation(Address localAddress){
		waitFor{isAddressAvailable(localAddress)}
		String addressTitle = miniAddressID.text()
		
		assert addressTitle.contains(localAddress.getAddressName())
		
			String addressName = miniAddressName.text()
			assert addressName.contains(localAddress.getFirstName())
			assert addressName.contains(localAddress.getLastName())
			
			String addressString = miniAddress.text()
			assert addressString.contains(localAddress.getAddress1())
			assert addressString.contains(localAddress.getAddress2())
			assert addressString.contains(localAddress.getCity())
			assert addressString.contains(localAddress.getStateCode())
			assert addressString.contains(localAddress.getZipCode())
			assert addressString.contains(localAddress.getPhone())
		
		
	}

	def "user can add a new address"() {
		
		
		setup: "go to addresses page"
		to AddressesPage
		expect: "user is at addresses page"
			at AddressesPage
		
		if(!isAddressAvailable(address1))
			addAddress(getBrowser(), address1)
			
	}
	
	/**
	 * Submits the create form without filling it, so the required-field error should appear.
	 */
	def "user is presented with error when a required field is not populated"() {
		
		setup: "go to addresses page"
			to AddressesPage
		expect: "user is at addresses page"
			at AddressesPage
		when: "customer clicks to create new address"
			createNewAddress.click()
		and: "customer fills in address form"
			with(addressModule){
				assert waitFor{addressForm.present}
			}
			
			applyButton.click()
		then: "ensure error is displayed"
			assert waitFor{addressModule.requiredFieldError.present}
		when: "customer cancels the form"
			cancelButton.click()
		then: "the address list shows again without the error"
			at AddressesPage
			!addressModule.requiredFieldError.present
	}
	
	
	/**
	 * Makes sure address1 exists, then submits address2 with the same address name, expecting the
	 * form-level error rather than a new entry.
	 */
	def "user cannot add an address with the same id as existing address"() {
		setup: "go to addresses page"
		to AddressesPage
		expect: "user is at addresses page"
		at AddressesPage
		when: "customer clicks to create new address"
		
			
			if(!isAddressAvailable(address1))
				addAddress(getBrowser(),address1)

			createNewAddress.click()
		and: "wait for address form to load enter same id as existing address"
			with(addressModule){
				assert waitFor{addressForm.present}
			}
			fillAddressForm(address2)
			applyButton.click()
			waitFor{!addressModule.requiredFieldError.displayed}
			applyButton.click()
		then: "ensure error is displayed"
			assert waitFor{addressModule.formError.displayed}

	}
	
	
	/**
	 * Ensures address1 exists, then overwrites it with address2's values through the edit form.
	 * That is why the delete feature afterwards looks for address2.
	 */
	def "user can edit an existing address"() {
		setup: "go to addresses page"
			to AddressesPage
		expect: "user is at addresses page"
			at AddressesPage
		when: "if address is not available, add one"
			if(!isAddressAvailable(address1))
				addAddress(getBrowser(),address1)

		then: "customer clicks to edit an address"
			editAddress.click()
		and: "wait for address form to load"
			with(addressModule){
				assert waitFor{addressForm.present}
			}
		when: "customer edits required fields"
			fillAddressForm(address2)
			
			// click into the form before submitting the edit
			addressModule.firstName.click()
			
			editButton.click()
			
			
		then: 
			waitFor{isAddressAvailable(address2)}
		when: "verify address information"
			assertAddressInformation(address2)
		then: "user is at addresses page"
			at AddressesPage
	}
	
	/**
	 * Re-adds address2 if the edit left nothing behind, deletes it, then reloads the page to
	 * confirm it is gone.
	 */
	def "user can delete an existing address"() {
		setup: "go to addresses page"
			to AddressesPage
		expect: "user is at addresses page"
			at AddressesPage
		when: "click delete address"
			if(!isAddressAvailable(address2))
				addAddress(getBrowser(), address2)

			deleteAddress(address2)
		then: "user goes to addresses page "
			assert to(AddressesPage)
			at AddressesPage
			assert !isAddressAvailable(address2)
	}

}
