/*
 * Geb page object for the account address list. It gives the list's URL, an at-check on the page
 * title, and selectors for list entries and the create/edit form. Its helpers delete or find an
 * address through its name or first line, and fill the form with help from AddressModule.
 */
package com.melvilor.webtest.page.myaccount

import com.melvilor.webtest.model.Address
import com.melvilor.webtest.module.myaccount.AddressModule

import geb.Page

class AddressesPage extends Page {

	static url = "default/Address-List"
	/**
	 * waitFor retries the title check until it passes or the wait times out, so slow loads still
	 * count as being at the page.
	 */
	static at = { waitFor { title.equals("My SiteGenesis Addresses") } }

	static content = {
		createNewAddress { $("a.address-create") }
		editAddress { $("a.address-edit") }
		deleteAddress { $("a.address-delete") }
		addressID(required: false) { $(id: iEndsWith("_addressid"), "input") }
		addressModule(required: false) { module AddressModule }
		deleteButton(required: false) { addressModule.addressForm.find(".delete-button") }
		applyButton(required: false, wait: true) { $(name: "dwfrm_profile_address_create", "button") }
		editButton(required: false) { $(name: "dwfrm_profile_address_edit", "button") }
		cancelButton(required: false) { addressModule.addressForm.find(".cancel-button") }
		miniAddressContainer(required: false, cache: false) { $("div.address-list li") }
		miniAddressID(required: false, cache: false) { $("div.mini-address-title") }
		miniAddressName(required: false, cache: false) { $("div.mini-address-name") }
		miniAddress(required: false, cache: false) { $("div.mini-address-location address") }
	}

////////////////////////////
//Mini address information//
////////////////////////////

	def deleteAddress(Address address) {
		// withConfirm(true) accepts the confirm dialog raised by the delete link, which is found
		// beside the title containing the address name.
		withConfirm(true) { $(text: contains(address.getAddressName()), ".mini-address-title").parent().find(".address-delete").click() }
	}

	def isAddressAvailable(Address address) {
		// Returns the navigator; Groovy truth makes it true only when a match exists.
		return $(text: contains(address.getAddress1()), "div.mini-address-location address"
		)
	}

//////////////////////////////////////////////////////////////////////////////
//Using this method you can populate the "New Address" or "Edit Address" form//
////////////////////////////////////////////////////////////////////////////// 	

	def fillAddressForm(Address address) {
		// Clearing first makes the keystrokes below replace any prefilled name instead of
		// appending to it.
		addressID = ""
		addressID << address.getAddressName()
		addressModule.fillAddressForm(address)
	}

}
