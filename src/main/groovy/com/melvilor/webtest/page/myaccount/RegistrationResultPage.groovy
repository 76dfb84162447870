/*
 * Geb page object for the account home page shown after registration, recognised by its exact
 * title.
 */
package com.melvilor.webtest.page.myaccount

import geb.Page

class RegistrationResultPage extends Page {
	
	static url="default/Account-Show"
	
	/**
	 * waitFor retries until the title matches exactly, so a wrong page fails only after the wait
	 * times out.
	 */
	static at = { waitFor { title.equals("My SiteGenesis Account Home") } }
	
	/**
	 * primaryHeader returns a boolean: whether the first "#primary h1" text contains the given
	 * string.
	 */
	static content = {	
		primaryHeader { String contents -> $("#primary h1",0).text().contains(contents) }
	}
}
