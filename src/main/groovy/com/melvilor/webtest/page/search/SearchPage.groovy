/*
 * Geb page for search results, confirmed by the breadcrumb's leading text.
 */
package com.melvilor.webtest.page.search

import geb.Page

class SearchPage extends Page {
	static url = "default/Search-Show"

	/**
	 * Passes only when the breadcrumb starts with this exact, case-sensitive phrase.
	 */
	static at = { $("span", class: "breadcrumb-result-text").text().startsWith('Your search Results for') }

}
