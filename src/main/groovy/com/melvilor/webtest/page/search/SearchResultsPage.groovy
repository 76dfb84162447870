/*
 * Geb page for a search that found nothing, or that has not been made yet: it carries its own
 * search box and button.
 */
package com.melvilor.webtest.page.search

import geb.Page

class SearchResultsPage extends Page {
    static url = "default/Search-Show"

    static at = { title.trim() == "Search Results" }

    static content = {
        searchResultsBox { $('div.no-hits-search input', name: 'q') }
        searchResultsButton { $('div.no-hits-search button', type: 'submit') }
    }
}
