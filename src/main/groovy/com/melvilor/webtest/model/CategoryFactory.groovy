/*
 * Builds a CategoryLevel from a CategoryType, picking the query-parameter or URL-path form; both
 * receive the same category and title arguments.
 */
package com.melvilor.webtest.model

/**
 * @description This is the Category Factory class that creates the Category Level
 *
 */
class CategoryFactory {

    static CategoryLevel getCategory(CategoryType type,String category,String categoryTitle) {
        CategoryLevel returnCategory = null
        switch(type) {
            case CategoryType.QUERY_PARAM:
                returnCategory = new QueryParamCategoryLevel(category,categoryTitle)
                break
            case CategoryType.URL:
                returnCategory = new URLCategoryLevel(category,categoryTitle)
                break
        }
        // A type matching neither case leaves returnCategory null, and that null is returned.
        return returnCategory
    }

}
