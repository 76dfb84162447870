/*
 * Geb page for the checkout billing step; most selectors search inside the billing form, and the
 * continue button resolves back to this same page type.
 */
package com.melvilor.webtest.page.checkout

import geb.Page
import com.melvilor.webtest.module.myaccount.AddressModule
import com.melvilor.webtest.module.myaccount.PaymentsModule

class CheckoutBillingPage extends Page{
	/**
	 * Navigating here directly loads the cart path, relative to the configured base URL.
	 */
	static url = 'default/Cart-Show'
	/**
	 * The title is trimmed before comparing, so surrounding whitespace doesn't fail the check.
	 */
	static at = { title.trim() == 'SiteGenesis Checkout' }

	/**
	 * Name selectors match by suffix, so any prefix on the field name is ignored; PaymentMethodID
	 * takes an ID and returns the form label whose for attribute equals it.
	 */
	static content = {
		form { $('form.checkout-billing.address') }
		addressForm(){ form.find('fieldset',0) }
		addressModule { module AddressModule }
		saveCard(){ $(name:endsWith('saveCard'),'div.form-row input.input-checkbox') }
		addToAddressBook(){ addressForm.find(name:endsWith('addToAddressBook'),'div.form-row input.input-checkbox') }
		customerEmail(){ addressForm.find(name:endsWith('email_emailAddress'),'div.form-row input') }
		shippingMethodForm(){ form.find('#shipping-method-list fieldset') }
		shippingMethods { shippingMethodForm.find(class:'input-radio','input') }
		continueButton(to:CheckoutBillingPage){ form.find(value:startsWith('Continue'),type:'submit','button') }
		PaymentMethodID { String selection -> form.find(for:"${selection}",'label') }
		creditCardModule { module PaymentsModule }
	}
}
