/*
 * Geb page object for a PayPal sandbox express-checkout login: the title identifies the page,
 * field locators search inside the login box, and one helper fills and submits credentials.
 */
package com.melvilor.webtest.page.integrations.paypal

import geb.Page

class PayPalLoginPage extends Page {

    static url = "https://www.sandbox.paypal.com/cgi-bin/webscr?cmd=_express-checkout&token="
    static at = { title.trim() == "Pay with a PayPal account - PayPal" }
    static content = {
        loginBox { $("div#loginBox") }
        emailInput { loginBox.find("input#login_email") }
        passwordInput { loginBox.find("input#login_password") }
        loginButton { loginBox.find("input#submitLogin") }
        PPcontinueButton(required: false) { $("input#continue") }
    }

    def loginDWcustomer() {
        // Clearing both fields first means the keystrokes sent below replace any prefilled text
        // instead of appending to it.
        emailInput = ""
        passwordInput = ""
        emailInput << "test.buyer@mail.example"
        passwordInput << "PASSWORD_PLACEHOLDER"
        loginButton.click()
    }

}
