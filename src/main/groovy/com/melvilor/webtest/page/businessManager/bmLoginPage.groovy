/*
 * Geb page object for the Business Manager login screen: it checks the page by its title, locates
 * the login form fields and submits credentials.
 */
package com.melvilor.webtest.page.businessManager

import geb.Page

/**
 * Login page to the BM
 */
class bmLoginPage extends Page {
    static url = 'https://bm-sandbox.example/on/demandware.store/Sites-Site/default/ViewApplication-DisplayWelcomePage#BM_Callout'
    /**
     * Geb's waitFor keeps retrying until the title matches, and fails the at-check if the wait
     * times out.
     */
    static at = { waitFor { title.contains('Demandware Business Manager')} }
    static content = {
        login { $(name: 'LoginForm_Login', 'input.login_input') }
        password { $(name: 'LoginForm_Password', 'input') }
        logon { $('input.button') }
    }

    def loginUser(String user, String pass){
        // Here << sends keystrokes, so any text already in the field stays ahead of the typed
        // value.
        login << user
        password << pass
        logon.click()
    }
}
