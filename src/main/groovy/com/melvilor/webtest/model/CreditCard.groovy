/*
 * A payment card as the storefront's payment forms take it; the expiry month is its name.
 */
package com.melvilor.webtest.model

class CreditCard {
    final String name
    final String type
    final String number
    final String expiryMonth
    final Integer expiryYear
    final Integer CVV

    CreditCard(String name, String type, String number, String expiryMonth, Integer expiryYear, Integer CVV) {
        this.name = name
        this.type = type
        this.number = number
        this.expiryMonth = expiryMonth
        this.expiryYear = expiryYear
        this.CVV = CVV
    }
}
