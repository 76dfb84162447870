/*
 * Holds one shopper's details for tests: login fields, a birthday and lists of cards, addresses
 * and orders. The constructor copies the lists into new linked lists. Only prettyPrintBirthday
 * derives anything, by formatting the stored date.
 */
package com.melvilor.webtest.model.account

import com.melvilor.webtest.model.Address
import com.melvilor.webtest.model.CreditCard
import com.melvilor.webtest.model.Order
import com.google.common.collect.Lists

import org.joda.time.DateMidnight
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class Customer {
	private static final DateTimeFormatter fmt = DateTimeFormat.forPattern('MM/dd/yyyy')

	final String email
	final String firstName
	final String lastName
	final String password
	private final Date birthday

	final List<CreditCard> paymentMethods
	final List<Address> addressBook
	final List<Order> orders

	Customer(String email, String firstName, String lastName, String password, Date birthday, List<CreditCard> paymentMethods, List<Address> addressBook, List<Order> orders) {
		this.email = email
		this.firstName = firstName
		this.lastName = lastName
		this.password = password
		this.birthday = birthday
		// A null argument becomes an empty linked list, and any other list is copied, so later
		// changes to the caller's list do not reach this customer.
		this.paymentMethods = paymentMethods == null ? Lists.newLinkedList() : Lists.newLinkedList(paymentMethods)
		this.addressBook = addressBook == null ? Lists.newLinkedList() : Lists.newLinkedList(addressBook)
		this.orders = orders == null ? Lists.newLinkedList() : Lists.newLinkedList(orders)
	}

	/**
	 * Wraps the birthday as midnight in the default zone and prints it with the shared MM/dd/yyyy
	 * pattern, e.g. two-digit month, two-digit day, four-digit year.
	 */
	String prettyPrintBirthday() {
		return fmt.print(new DateMidnight(this.birthday))
	}
}
