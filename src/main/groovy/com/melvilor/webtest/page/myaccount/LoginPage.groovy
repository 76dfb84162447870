/*
 * Geb page object for the Account-Show page, verified by its main heading and exposing login,
 * search and navigation modules to tests.
 */
package com.melvilor.webtest.page.myaccount

import geb.Page
import com.melvilor.webtest.module.myaccount.LoginModule
import com.melvilor.webtest.module.navigation.SearchModule
import com.melvilor.webtest.module.navigation.NavigationModule

/**
 * Page class for Login page
 *
 */

class LoginPage extends Page {
	
	static url='default/Account-Show'
	
	/**
	 * Geb checks this after navigation; it passes only if the first h1 directly under div#primary
	 * begins with 'My Account'.
	 */
	static at = {
		mainHeader.text().startsWith('My Account')
	}
	
	static content = {
		mainHeader {$('div#primary > h1')}
		loginModule { module (LoginModule) }
		searchModule { module (SearchModule) }
		navigationModule { module (NavigationModule) }
	}
	
}
