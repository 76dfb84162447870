/*
 * Cart module whose content elements all resolve to null and whose product check always answers
 * false.
 */
package com.melvilor.webtest.module.cart

import com.melvilor.webtest.model.product.Product

class CartModule extends AbstractCartModule {

    static content = {
        subTotal { null }
        productTitle { null }
        productQuantity { null }
        productSalePrice { null }
        productLineItemTitle { null }
    }

    @Override
    boolean isProductInCart(Product product) {
        // The product argument is never examined.
        return false
    }
}
