package com.melvilor.webtest.model.account

class AccountProfile {
	final String first
	final String last
	final String email
	final String password
	final Gender gender
	final String dateOfBirth
	final String preferredLocale

	/**
	 * Groovy turns the two defaulted parameters into extra constructors, so a five-argument call
	 * gets a fixed date-of-birth string and the 'en-US' locale.
	 */
	AccountProfile(String first, String last, String email, String password, Gender gender, String dateOfBirth = '2011-05-06', String preferredLocale = 'en-US') {
		this.first = first
		this.last = last
		this.email = email
		this.password = password
		this.gender = gender
		this.dateOfBirth = dateOfBirth
		this.preferredLocale = preferredLocale
	}
}
