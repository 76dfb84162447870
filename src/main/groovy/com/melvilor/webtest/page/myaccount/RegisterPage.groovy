/*
 * Geb page for account registration, located via a relative URL and verified through
 * RegisterModule's header.
 */
package com.melvilor.webtest.page.myaccount

import com.melvilor.webtest.module.myaccount.RegisterModule
import geb.Page

class RegisterPage extends Page {

	static url = "default/Account-StartRegister"
	
	/**
	 * Navigation counts as successful only when that header text contains "Create Account".
	 */
	static at = {
		registerForm.primaryHeader.text().contains("Create Account")
	}
	
	static content = {
		
		registerForm { module RegisterModule }
	}
}
