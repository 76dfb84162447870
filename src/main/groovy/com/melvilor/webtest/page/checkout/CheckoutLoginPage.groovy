/*
 * Geb page object for the checkout sign-in form, whose loginUser fills email and password from a
 * Customer and submits it.
 */
package com.melvilor.webtest.page.checkout

import com.melvilor.webtest.model.account.Customer

import geb.Page

class CheckoutLoginPage extends Page {

    static url = 'default/Cart-Show'

    /**
     * The title is trimmed so surrounding whitespace does not fail the at-check.
     */
    static at = { title.trim() == 'My SiteGenesis Account Login' }

    static content = {
        checkoutLogin { $('form#dwfrm_login') }
        checkoutEmail { checkoutLogin.find(id: startsWith('dwfrm_login_username_'), 'input') }
        checkoutPassword { checkoutLogin.find("#dwfrm_login_password") }
        checkoutSignIn { checkoutLogin.find(name: 'dwfrm_login_login', 'button') }
        checkoutAsGuest { $('div.guest-checkout button.primary-btn') }
    }

    def loginUser(final Customer customer) {
        // Assigning to a Geb content element sets that input's value.
        checkoutEmail = customer.getEmail()
        checkoutPassword = customer.getPassword()
        checkoutSignIn.click()
    }
}
