/*
 * Geb page for a product's details. Opened with a product, it asks for the product's query string
 * and checks that the title starts with that product's name; reached by a link, it checks the
 * title against the name the page shows.
 */
package com.melvilor.webtest.page.product

import com.melvilor.webtest.model.product.Product
import com.melvilor.webtest.module.product.ProductDetailsModule
import geb.Page

class ProductDetailsPage extends Page {
    static url = "default/Product-Show"

    static at = { title.startsWith(product?.getTitle() ?: productDetails.productTitle.text()) }

    static content = {
        productDetails { module ProductDetailsModule }
    }

    /**
     * The product this page was opened with, if any.
     */
    Product product

    String convertToPath(Product product) {
        this.product = product
        product.getQueryString()
    }
}
