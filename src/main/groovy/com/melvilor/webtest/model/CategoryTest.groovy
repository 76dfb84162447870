/*
 * Spock specification checking that categories built by CategoryFactory produce the expected query
 * string: a query-parameter category gives a cgid parameter, and a URL category gives a path
 * segment.
 */
package com.melvilor.webtest.model

import com.melvilor.webtest.model.category.CategoryFactory
import spock.lang.Specification
import spock.lang.Unroll

class CategoryTest extends Specification {

    @Unroll
    def "Convert Category to Query String"() {

        expect:
        instance.getQueryString() == queryString

        where:
        instance                                                                            | queryString
        // The id "category" appears as the cgid value, and the title is left out.
        CategoryFactory.getCategory(CategoryType.QUERY_PARAM, "category", "Some Title")    | "?cgid=category"
    }

    @Unroll
    def "Convert Category to URL String"() {

        expect:
        instance.getQueryString() == queryString

        where:
        instance                                                                        | queryString
        // The URL case also goes through getQueryString.
        CategoryFactory.getCategory(CategoryType.URL, "category", "Title")          | "/category"
    }

}
