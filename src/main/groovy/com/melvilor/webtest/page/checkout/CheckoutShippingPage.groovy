/*
 * Geb page object for the checkout shipping step; the at-check waits for the checkout title, and
 * content elements are scoped from the shipping form down to its address fieldset and
 * shipping-method radios.
 */
package com.melvilor.webtest.page.checkout

import com.melvilor.webtest.module.myaccount.AddressModule
import geb.Page

class CheckoutShippingPage extends Page {

    static url = "default/Cart-Show"

    /**
     * waitFor retries the title check, so the at-check tolerates slow page loads.
     */
    static at = {
        waitFor { title.trim() == "SiteGenesis Checkout" }
    }

    static content = {
        form                { $("form.checkout-shipping.address")}
        addressForm         { form.find("fieldset", 0) }
        addressModule       { module AddressModule }
        useAsBillingCheckbox{ addressForm.find(name: endsWith('useAsBillingAddress'), "div.form-row input.input-checkbox") }
        addToAddressBook    { addressForm.find(name: endsWith('addToAddressBook'), "div.form-row input.input-checkbox") }
        shippingMethodForm  { form.find("#shipping-method-list fieldset") }
        shippingMethods     { shippingMethodForm.find(class: 'input-radio', "input") }
        continueButton(to: CheckoutBillingPage) { form.find(value: startsWith("Continue"), type: "submit", "button") }
        multiShipButton(required: false) { $("button.shiptomultiplebutton")}
    }
}
