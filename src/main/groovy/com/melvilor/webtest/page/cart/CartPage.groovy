/*
 * Geb page for the shopping cart: one row per product line, read by its index, and the buttons
 * that lead into checkout.
 */
package com.melvilor.webtest.page.cart

import geb.Page

class CartPage extends Page {
    static url = "default/Cart-Show"

    static at = { title.trim() == "Shopping Cart" }

    static content = {
        cartRow(required: false) { int index -> $('#cart-table tr.cart-row', index) }
        productTitle { int index -> cartRow(index).find('div.name a').text() }
        productAttribute { int index, String name -> cartRow(index).find('div.attribute', 'data-attribute': name).find('span.value').text() }
        removeItemLink { int index -> cartRow(index).find('button', value: 'Remove') }
        checkoutAsGuest { $('button', name: 'dwfrm_cart_checkoutAsGuest') }
        checkoutButton { $('button', name: 'dwfrm_cart_checkoutCart') }
    }

    boolean isCartEmpty() {
        $('div.cart-empty').displayed
    }
}
