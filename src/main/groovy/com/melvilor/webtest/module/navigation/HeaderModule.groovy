/*
 * Geb module exposing the site header's register link, login link and signed-in account name.
 */
package com.melvilor.webtest.module.navigation

import geb.Module

class HeaderModule extends Module
    {
    // loggedInName is optional, so a logged-out header can be read without a missing-content
    // error.
    static content =
        {
        registerLink { $('a.user-register') }
        login { $('a.login') }
        loggedInName(required: false) { $('div.custinfo a.user-account') }
        }
    }
