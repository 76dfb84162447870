/*
 * Defines a one-method contract for classes that render their own query string.
 */
package com.melvilor.webtest.model.query

/**
 * Any object that could be serialized as a URI query string.
 * E.g. name=foo&number=3
 */
interface Queryable {
    /**
     * Groovy also lets callers read this through the queryString property.
     */
    String getQueryString()
}
