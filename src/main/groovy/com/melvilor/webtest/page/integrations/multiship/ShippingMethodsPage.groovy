/*
 * Geb page object for the multiple-shipment shipping-method step: it opens through the cart URL,
 * is recognised by its title, and finds the per-shipment method selects and the Continue button.
 */
package com.melvilor.webtest.page.integrations.multiship

import geb.Page

class ShippingMethodsPage extends Page {

    static url = "default/Cart-Show"
    /**
     * The title is trimmed before the exact comparison, so surrounding whitespace does not break
     * the at-check.
     */
    static at = { title.trim() == 'Sites-RefSite-Site' }

    /**
     * shippingMethodSelect takes a shipment index string, so "0" matches selects named from
     * "dwfrm_multishipping_shippingOptions_shipments_i0_shippingMethodID", searched only inside
     * the shipment container.
     */
    static content = {
        shipmentContainer { $("div.checkoutmultishipping") }
        shippingMethodSelect { String x -> shipmentContainer.find("select", name: startsWith("dwfrm_multishipping_shippingOptions_shipments_i${x}_shippingMethodID") )}
        continueButton { $("button", value: startsWith("Continue"), type: "submit") }
    }

}
