/*
 * The two ways a category is put into a storefront URL: as a cgid query parameter or as a path
 * segment.
 */
package com.melvilor.webtest.model

enum CategoryType {
    QUERY_PARAM,
    URL
}
