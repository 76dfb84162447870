/*
 * Holds a category and title and renders the category as one URL path segment prefixed with a
 * slash.
 */
package com.melvilor.webtest.model

/**
 * @description This is the URLCategoryLevel class
 *
 */
class URLCategoryLevel extends AbstractCategoryLevel {

    final String categoryTitle

    URLCategoryLevel(String category,String categoryTitle) {
        this.categoryTitle = categoryTitle
        this.category = category
    }

    /**
     * @description This is the below method comes from abstract class override
     * @return queryString Ex: /sale-sale-category-by-holidays
     */
    @Override
    public String getQueryString() {
        def cgid = ""+category
        // The list holds one element, so join inserts no slash; category
        // sale-sale-category-by-holidays returns /sale-sale-category-by-holidays.
        def queryString = [cgid].findAll { str -> if (str != null) { return str } }.join("/")
        return "/"+queryString
    }
}
