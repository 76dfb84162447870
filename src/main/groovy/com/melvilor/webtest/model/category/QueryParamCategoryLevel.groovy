/*
 * Renders the category as a query string, e.g. category shoes gives ?cgid=shoes.
 */
package com.melvilor.webtest.model.category

public class QueryParamCategoryLevel extends CategoryLevel {
	QueryParamCategoryLevel(String category, String categoryTitle) {
		super(category, categoryTitle)
	}

	public String getQueryString() {
		def cgid = "cgid=${this.category}"

		// "cgid=..." is never empty, so the filter always keeps it.
		def parameters = [cgid].findAll { str -> str!=null?str:null }
		return '?' + parameters.join('&')
	}
}
