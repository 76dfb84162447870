/*
 * Geb module that drives a login form. Its content maps the fields, with error lookups optional
 * and waited for; fillAndSubmitLogin types the credentials and submits, and getFormErrors reads
 * the form-level errors.
 */
package com.melvilor.webtest.module.myaccount

import com.melvilor.webtest.page.myaccount.MyAccountPage
import geb.Module

class LoginModule extends Module {
    static content = {
        emailAddress { $(type: 'text', class: 'input-text email-input', 'input') }

        emailAddressError(required: false, wait: true) { $(type: "text", class: "input-text email-input", "input").next('span').text() }

        password { $('#dwfrm_login_password') }

        passwordError(required: false, wait: true) { $('#dwfrm_login_password + span.error').text() }

        rememberMe { $('#dwfrm_login_rememberme') }

        login(to: MyAccountPage) { $(name: "dwfrm_login_login", type: "submit", "button") }

        logoImage { $('h1.primary-logo a') }
    }

    def fillAndSubmitLogin(String email, String inPassword) {
        emailAddress.click()
        emailAddress << email
        password << inPassword
        // Because login declares to: MyAccountPage, clicking it makes Geb switch the browser's
        // page to MyAccountPage.
        login.click()
    }

    def getFormErrors() {
        // The spread operator returns one text per error div and an empty list when there are
        // none.
        return $("#dwfrm_login").find("div.error-form")*.text()
    }
}
