/*
 * Geb page object for the edit-profile URL, whose form comes from RegisterModule.
 */
package com.melvilor.webtest.page.myaccount

import com.melvilor.webtest.module.myaccount.RegisterModule
import geb.Page

class EditAccountPage extends Page {

    static url = "default/Account-EditProfile"

    /**
     * waitFor retries the title check until it matches or times out.
     */
    static at = {
        waitFor { title.equals("My SiteGenesis Edit Account") }
    }

    static content = {
        registerForm { module RegisterModule }
    }

}
