/*
 * Links a customer number and email to an optional profile, with value equality over number and
 * email.
 */
package com.melvilor.webtest.model.account

class RegisteredAccount {
	/**
	 * Shared marker account whose number and email are both 'INVALID' and whose profile is null.
	 */
	public static RegisteredAccount INVALID = new RegisteredAccount('INVALID', 'INVALID', null)

	final String customerNumber
	final String email
	final AccountProfile profile

	RegisteredAccount(String customerNumber, String email, AccountProfile profile) {
		this.customerNumber = customerNumber
		this.email = email
		this.profile = profile
	}

	/**
	 * Ignores profile, so two accounts with equal number and email are equal whatever their
	 * profiles.
	 */
	@Override
	boolean equals(Object o) {
		if (this.is(o)) return true
		if (getClass() != o.class) return false

		RegisteredAccount that = (RegisteredAccount) o

		if (getCustomerNumber() != that.getCustomerNumber()) return false
		if (getEmail() != that.getEmail()) return false

		return true
	}

	@Override
	int hashCode() {
		Objects.hash(getCustomerNumber(), getEmail())
	}
}
