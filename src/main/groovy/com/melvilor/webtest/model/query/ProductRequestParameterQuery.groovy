/*
 * Builds the product details query string: the pid, then colour and size variation parameters,
 * then the category (after '#' when a variation precedes it, as the old model.Product does) and
 * the start position. Parts the product lacks are left out.
 */
package com.melvilor.webtest.model.query

import com.melvilor.webtest.model.product.Product

class ProductRequestParameterQuery implements QueryParameterStrategy {
    @Override
    public String getQueryString(Product product) {
        String pid = product.getPid().getPid()
        def parameters = ["pid=${pid}"]
        if (product.getColor() != null) parameters << "dwvar_${pid}_color=${product.getColor().getLabel()}"
        if (product.getSize() != null) parameters << "dwvar_${pid}_size=${product.getSize().getData()}"
        String queryString = '?' + parameters.join('&')
        if (product.getCategoryUrlSegment() != null) {
            queryString += (parameters.size() > 1 ? '#' : '&') + "cgid=${product.getCategoryUrlSegment()}"
        }
        if (product.getStart() != null) queryString += "&start=${product.getStart()}"
        queryString
    }
}
