/*
 * Geb page object that logs out by visiting a relative URL.
 */
package com.melvilor.webtest.page.myaccount

import geb.Page

/**
 * This is the logout page from SiteGenesis
 */
class LogoutPage extends Page{

	static url = "default/Login-Logout"
	
	/**
	 * Arrival is confirmed when the trimmed title matches the account login title.
	 */
	static at = { title.trim() == "My SiteGenesis Account Login" }
}
