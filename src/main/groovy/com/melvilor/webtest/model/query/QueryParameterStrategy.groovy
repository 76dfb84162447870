/*
 * Renders a product's request parameters as a query string; each strategy picks its own form.
 */
package com.melvilor.webtest.model.query

import com.melvilor.webtest.model.product.Product

interface QueryParameterStrategy {
    String getQueryString(Product product)
}
