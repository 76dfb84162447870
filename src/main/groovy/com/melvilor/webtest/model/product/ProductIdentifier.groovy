/*
 * Immutable pair of a variant id and an optional pid; the one-argument constructor leaves pid
 * null.
 */
package com.melvilor.webtest.model.product

class ProductIdentifier {

    final String pid

    final String variantId

    ProductIdentifier(String variantId) {
        this.pid = null
        this.variantId = variantId
    }

    ProductIdentifier(String variantId, String pid) {
        this.variantId = variantId
        this.pid = pid
    }

}
