/*
 * Base Geb module for a shopping-cart fragment: it reserves the cart's content names and leaves
 * subclasses to define them and to decide whether a given product is in the cart.
 */
package com.melvilor.webtest.module.cart

import com.melvilor.webtest.model.product.Product

import geb.Module

/**
 * <p>AbstractCartModule class.</p>
 */
abstract class AbstractCartModule extends Module {
    /**
     * Each definition runs assert false, so reading any of these names on a subclass that has not
     * redefined it fails with an AssertionError.
     */
    static content = {
        subTotal { assert false }
        productTitle { assert false }
        productQuantity { assert false }
        productSalePrice { assert false }
        productLineItemTitle { assert false }
        productList { assert false }
    }

    /**
     * <p>isProductInCart.</p>
     *
     * @param product a {@link com.melvilor.webtest.model.product.Product} object.
     * @return a boolean.
     */
    abstract boolean isProductInCart(Product product)
}
