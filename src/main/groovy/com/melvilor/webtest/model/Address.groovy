/*
 * An address as the storefront's address forms take it: its name in the address book, the person,
 * the street lines, country, state, city, postal code and phone.
 */
package com.melvilor.webtest.model

class Address {
    final String addressName
    final String firstName
    final String lastName
    final String address1
    final String address2
    final String countryCode
    final String stateCode
    final String city
    final String zipCode
    final String phone

    Address(String addressName, String firstName, String lastName, String address1, String address2,
            String countryCode, String stateCode, String city, String zipCode, String phone) {
        this.addressName = addressName
        this.firstName = firstName
        this.lastName = lastName
        this.address1 = address1
        this.address2 = address2
        this.countryCode = countryCode
        this.stateCode = stateCode
        this.city = city
        this.zipCode = zipCode
        this.phone = phone
    }
}
