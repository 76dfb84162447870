/*
 * Holds a category and title and renders the category as a query string, with the category as the
 * cgid parameter after a question mark.
 */
package com.melvilor.webtest.model

/**
 * @description This is the QueryParamCategoryLevel class
 *
 */
class QueryParamCategoryLevel extends AbstractCategoryLevel {

    final String categoryTitle

    QueryParamCategoryLevel(String category,String categoryTitle) {
        this.categoryTitle = categoryTitle
        this.category = category
    }

    /**
     * @description This is the below method comes from abstract class override
     * @return queryString Ex: ?cgid=161176
     */
    @Override
    public String getQueryString() {
        def cgid = "cgid="+category
        // With a single element the join adds no ampersand, so category 161176 gives cgid=161176
        // and the method returns ?cgid=161176.
        def queryString = [cgid].findAll { str -> if (str != null) { return str } }.join("&")
        return "?"+queryString
    }
}
