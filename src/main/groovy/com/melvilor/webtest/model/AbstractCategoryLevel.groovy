/*
 * Holds a category shared by subclasses, which each supply their own query string.
 */
package com.melvilor.webtest.model

import com.melvilor.webtest.model.query.Queryable

abstract class AbstractCategoryLevel implements Queryable, CategoryLevel {
	protected String category

	@Override
	public String getCategory() {
		return category
	}

	@Override
	public abstract String getQueryString()
}
