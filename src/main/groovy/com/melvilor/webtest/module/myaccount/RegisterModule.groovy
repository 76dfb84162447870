package com.melvilor.webtest.module.myaccount

import com.melvilor.webtest.model.account.Customer

import geb.Module

class RegisterModule extends Module {

    /**
     * The header waits until it appears, and the two register links are optional, so their absence
     * does not fail the content lookup.
     */
    static content = {
        primaryHeader(wait: true) { $('#primary h1', 0) }
        registerHere(required: false) { $('#register-here') }
        registerFacebook(required: false) { $('#register-facebook') }
        firstName { $('#dwfrm_profile_customer_firstname') }
        lastName { $('#dwfrm_profile_customer_lastname') }
        email { $('#dwfrm_profile_customer_email') }
        confirmEmail { $('#dwfrm_profile_customer_emailconfirm') }
        password { $('#dwfrm_profile_login_password') }
        confirmPassword { $('#dwfrm_profile_login_passwordconfirm') }
        addToEmailList { $('#dwfrm_profile_customer_addtoemaillist') }
        submit { $(type: 'submit', name: 'dwfrm_profile_confirm', 'button') }
    }

    /**
     * Types each field from the customer, with the same email and password entered twice in their
     * confirm fields; it does not submit.
     */
    void fillForm(Customer customer) {
        firstName << customer.firstName
        lastName << customer.lastName
        // Clears the field first, because << appends keystrokes to any existing value.
        email = ''
        email << customer.email
        confirmEmail = ''
        confirmEmail << customer.email
        password << customer.password
        confirmPassword << customer.password
        // A click toggles the checkbox from whatever state it is in.
        addToEmailList.click()
    }
}
