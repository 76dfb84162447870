/*
 * Models the store home page for Geb: its address, a title check that confirms the browser
 * arrived, and header and navigation modules for tests.
 */
package com.melvilor.webtest.page.home

import com.melvilor.webtest.module.navigation.HeaderModule
import com.melvilor.webtest.module.navigation.NavigationModule
import geb.Page
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Geb page class for home page
 *
 * Browser.drive{baseUrl = "http://localhost/"} MUST be set before instantiating this page
 * (e.g. in your test method)
 */
class HomePage extends Page {
	private final static Logger LOG = LoggerFactory.getLogger(HomePage.class)

	/**
	 * Relative path, resolved against the browser's baseUrl.
	 */
	static url = "default/Home-Show"

	/**
	 * Passes only when the trimmed page title matches exactly.
	 */
	static at = {
		LOG.debug("at() in Home Page")
		title.trim() == "SiteGenesis Online Store"
	}

	static content = {
		headerModule {
			module HeaderModule
		}
		navigationModule {
			module NavigationModule
		}
	}
}
