/*
 * Geb page object for the account home: its URL, a waiting title check, and lookups for the
 * heading and header.
 */
package com.melvilor.webtest.page.myaccount

import com.melvilor.webtest.module.navigation.HeaderModule
import geb.Page

class MyAccountPage extends Page {

    static url = "default/Account-Show"

    static at = { waitFor { title.equals("My SiteGenesis Account Home") } }

    static content = {
         primaryHeader {
             // Lowercases the first primary h1 text, so callers must pass lowercase text to match.
             String contents ->
                 $("#primary h1", 0).text().toLowerCase().contains(contents)
         }
         header { module HeaderModule }
    }

}
