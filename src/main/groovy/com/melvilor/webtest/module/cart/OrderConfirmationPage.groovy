/*
 * Describes the checkout confirmation page: its path, a title check that ignores surrounding
 * whitespace, and where to find the order number.
 */
package com.melvilor.webtest.module.cart

import geb.Page

class OrderConfirmationPage extends Page {

    static url = "default/COSummary-Submit"

    static at = {
        title.trim() == "Checkout Order Confirmation"
    }

    static content = {
        orderDetails { $('div.orderconfirmation_details') }
        orderNumber { orderDetails.find('div.ordernumber span.value', 0) }
    }

}
