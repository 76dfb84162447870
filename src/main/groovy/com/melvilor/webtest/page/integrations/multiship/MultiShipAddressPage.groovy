/*
 * Geb page object for the multi-ship address step, opened through the cart URL and recognized by
 * its trimmed title; most lookups search inside the address module's form or the checkout
 * container.
 */
package com.melvilor.webtest.page.integrations.multiship

import com.melvilor.webtest.module.myaccount.AddressModule
import geb.Page

class MultiShipAddressPage extends Page {
    static url = 'default/Cart-Show'

    static at = {
        title.trim() == "Sites-RefSite-Site"
    }
    /**
     * Parameterized entries take a line index as a String: editAddressX("0") matches
     * a[data-lineindex="0"], and savedAddressSelect("2") matches the select named with
     * _i2_addressList.
     */
    static content = {
        addressModule(required:false,wait:true){module AddressModule}
        continueButton {$(value: startsWith("Continue"),type:'submit','button')}
        saveButton{addressModule.addressForm.find(name:endsWith("_save"),type:"submit",'button')}
        addNewAddress{addressModule.addressForm.find('')}
        addressSelect(required:false){addressModule.addressForm.find(name:"dwfrm_multishipping_editAddress_addressList",'select.input-select')}
        container{$('div.checkout')}
        editAddressX{String x->container.find('a[data-lineindex="' + x + '"]')}
        savedAddressSelect(required:false){String num->container.find(name:"dwfrm_multishipping_addressSelection_quantityLineItems_i${num}_addressList",'select.selectbox')}
    }
}
