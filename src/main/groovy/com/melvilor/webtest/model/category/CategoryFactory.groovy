/*
 * Builds the CategoryLevel subclass that matches the CategoryType, passing the category and its
 * title through unchanged.
 */
package com.melvilor.webtest.model.category

import com.melvilor.webtest.model.CategoryType

public class CategoryFactory {

		static CategoryLevel getCategory(CategoryType type, String category, String categoryTitle) {
			CategoryLevel returnCategory = null
			// A type other than QUERY_PARAM or URL matches no case, so the method returns null.
			switch(type) {
				case CategoryType.QUERY_PARAM:
					returnCategory = new QueryParamCategoryLevel(category, categoryTitle)
					break
				case CategoryType.URL:
					returnCategory = new URLCategoryLevel(category, categoryTitle)
					break
			}
			return returnCategory
		}
}
