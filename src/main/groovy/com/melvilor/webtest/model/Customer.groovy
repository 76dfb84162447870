/*
 * Holds one customer's account data as a fixed record. The email, name and password fields are
 * read-only Groovy properties, while the birthday and the three lists are private and reached
 * through the hand-written getters or the birthday formatter.
 */
package com.melvilor.webtest.model

import org.joda.time.DateMidnight
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Generic class for a Customer.
 */
public class Customer {
	/**
	 * Joda formatters are immutable, so this one static instance is shared by every Customer.
	 */
	private static final DateTimeFormatter fmt = DateTimeFormat.forPattern("MM/dd/yyyy")
	final String email
	final String firstName
	final String lastName
	final String password
	private final Date birthday
	private final List<CreditCard> paymentMethods
	private final List<Address> addressBook
	private final List<Order> orders
	
	public Customer(String email, String firstName, String lastName, String password, Date birthday, List<CreditCard> paymentMethods, 
			List<Address> addressBook, List<Order> orders) {
		super()
		this.email = email
		this.firstName = firstName
		this.lastName = lastName
		this.password = password
		this.birthday = birthday
		this.paymentMethods = paymentMethods
		this.addressBook = addressBook
		this.orders = orders
	}

	/**
	 * Truncates the birthday to midnight before formatting, so a date of 7 March 1980 at 14:00
	 * prints as 03/07/1980.
	 */
	public String prettyPrintBirthday(){
		return fmt.print(new DateMidnight(birthday))
	}

	public List<CreditCard> getPaymentMethods() {
		return paymentMethods
	}

	public List<Address> getAddressBook() {
		return addressBook
	}

	public List<Order> getOrders() {
		return orders
	}
}
