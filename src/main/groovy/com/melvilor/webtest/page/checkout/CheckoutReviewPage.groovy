/*
 * Geb page object for the checkout review step that exposes the order submit button and the
 * shipping and tax cost cells.
 */
package com.melvilor.webtest.page.checkout

import geb.Page

class CheckoutReviewPage extends Page {
    static url = "default/COBilling-Start"
    static at = {
        placeOrderButton != null
        true
    }
    static content = {
        placeOrderButton(wait:true) {
            $('button', value: 'Submit Order')
        }
        shippingCostLine { $('tr.order-shipping td', 1) }
        taxesCostLine { $('tr.order-sales-tax td', 1) }
    }
}
