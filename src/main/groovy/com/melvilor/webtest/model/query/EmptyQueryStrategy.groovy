/*
 * Query strategy that ignores the given product and always returns an empty query string.
 */
package com.melvilor.webtest.model.query

import com.melvilor.webtest.model.product.Product

class EmptyQueryStrategy implements QueryParameterStrategy {
    @Override
    public String getQueryString(Product product) {
        ''
    }
}
