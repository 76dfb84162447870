/*
 * Holds a category id and its title; subclasses render the category as a query string or a path.
 */
package com.melvilor.webtest.model.category

import com.melvilor.webtest.model.query.Queryable

abstract class CategoryLevel implements Queryable {
    protected final String category
    final String categoryTitle

    CategoryLevel(String category, String categoryTitle) {
        this.category = category
        this.categoryTitle = categoryTitle
    }

    String getCategory() {
        category
    }
}
