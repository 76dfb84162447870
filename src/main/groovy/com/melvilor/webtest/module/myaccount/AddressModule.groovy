/*
 * Drives an address form on a web page through Geb: the content block finds each field by the end
 * of its element id, and the methods clear and fill those fields from an Address model.
 * fillAddressForm calls emptyAddressForm first, so text typed with << replaces earlier values
 * instead of appending to them. Clearing retries when Selenium reports a stale element, calling
 * refreshElements between attempts.
 */
package com.melvilor.webtest.module.myaccount

import com.melvilor.webtest.model.Address
import geb.Module
import org.openqa.selenium.StaleElementReferenceException

class AddressModule extends Module {
    /**
     * Every entry is required:false, so a page without that element gives an empty navigator
     * instead of failing. iEndsWith matches id suffixes ignoring case.
     */
    static content = {
        addressForm(required:false) {$('#edit-address-form')}
        addressID(required:false) {$(id:iEndsWith("_addressid"),'input')}
        applyButton(required:false) {$(name:"dwfrm_profile_address_create",'button')}
        firstName(required:false) {$(id:iEndsWith("_firstName"),'input') }
        lastName(required:false) {$(id:iEndsWith("_lastName"),'input')}
        address1(required:false) {$(id:iEndsWith("_address1"),'input')}
        address2(required:false) {$(id:iEndsWith("_address2"),'input')}
        country(required:false) {$(id:iEndsWith("_country"),'select')}
        state(required:false) {$(id:iEndsWith("_states_state"),'select')}
        city(required:false) {$(id:iEndsWith("_city"),'input')}
        zip(required:false) {$(id:iEndsWith("_zip"),'input')}
        phone(required:false) {$(id:iEndsWith("_phone"),'input')}
        formError(required:false) {$('span.error-message')}
        requiredFieldError(required:false) {$('span.error')}
        savedAddresses(required:false) {$(id:iEndsWith("_addressList"),'select')}
        savedAddress(required:false) {int index ->
            savedAddresses.find('option',index)
        }
    }
    @Deprecated
    def fillAddressFormAndSubmit(String addressIDIn, String firstNameIn, String lastNameIn, String address1In, String address2In,
                       String countryIn,  String stateIn, String cityIn, String zipIn, String phoneIn){
        addressID << addressIDIn
        firstName << firstNameIn
        lastName << lastNameIn
        address1 << address1In
        address2 << address2In
        country = countryIn
        state = stateIn
        city << cityIn
        zip << zipIn
        phone << phoneIn

        applyButton.click()
    }

    /**
     * Text fields are cleared before typing. Country and state are selects, so they are set by
     * assigning a code rather than typed.
     */
    def fillAddressForm( Address address){
        emptyAddressForm()

        firstName << address.getFirstName()
        lastName << address.getLastName()
        address1 << address.getAddress1()
        address2 << address.getAddress2()
        country = address.getCountryCode()
        state = address.getStateCode()
        city << address.getCity()
        zip << address.getZipCode()
        phone << address.getPhone()
    }

    def emptyAddressForm(){
        // A full pass adds 4 and ends the loop. Each stale failure adds 1 and rebinds, so at most
        // four attempts run, and after four failures the method returns quietly.
        int count = 0
        // retry on stale elements, re-binding them each time
        while(count < 4){
            try{
                this.firstName = ""
                this.lastName = ""
                this.address1 = ""
                this.address2 = ""
                this.city = ""
                this.zip = ""
                this.phone = ""
                count = count+4
            }
            catch (StaleElementReferenceException e){
                count++
                refreshElements()
            }

        }
    }
    def refreshElements(){
        addressForm {$('#edit-address-form')}
        firstName {$(id:iEndsWith("_firstName"),'input') }
        lastName {$(id:iEndsWith("_lastName"),'input')}
        address1 {$(id:iEndsWith("_address1"),'input')}
        address2 {$(id:iEndsWith("_address2"),'input')}
        country {$(id:iEndsWith("_country"),'select')}
        state {$(id:iEndsWith("_states_state"),'select')}
        city {$(id:iEndsWith("_city"),'input')}
        zip {$(id:iEndsWith("_zip"),'input')}
        phone {$(id:iEndsWith("_phone"),'input')}
    }
}
