/*
 * Renders the category as a path segment, e.g. shoes gives /shoes.
 */
package com.melvilor.webtest.model.category

public class URLCategoryLevel extends CategoryLevel {
	URLCategoryLevel(String category, String categoryTitle) {
		super(category, categoryTitle)
	}

	public String getQueryString() {
		def cgid = "${this.category}"

		// An empty category is dropped here, so the result is just "/".
		def segments = [cgid].findAll { str -> str!=null?str:null }
		return '/' + segments.join('/')
	}
}
