/*
 * Geb page object for a home-page variant loaded from the customer service path, identified by a
 * title built from the configured site name, and exposing the header and navigation modules.
 */
package com.melvilor.webtest.page.home

import com.melvilor.webtest.module.navigation.HeaderModule
import com.melvilor.webtest.module.navigation.NavigationModule
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ChildHomePage extends HomePage {
    private static final Logger LOG = LoggerFactory.getLogger(ChildHomePage.class)

    /**
     * Relative path that Geb appends to the configured base URL when navigating to this page.
     */
    static url = "default/CustomerService-Show"

    // Geb implicitly asserts each statement of the at checker
    static at = {
        LOG.debug("at() in Child Home Page")
        title.trim() == "Sites-" + browser.config.rawConfig.siteName + "-Site"
    }

    static content = {
        headerModule { module HeaderModule }
        navigationModule { module NavigationModule }
    }
}
