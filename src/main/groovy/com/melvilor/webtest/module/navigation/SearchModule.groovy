/*
 * Geb module for the search field and go button, which leads to SearchPage.
 */
package com.melvilor.webtest.module.navigation

import com.melvilor.webtest.page.search.SearchPage

import geb.Module

class SearchModule extends Module {

    static content = {
        searchBox { $(id: "q", "input[name=q]") }
        searchButton(to: SearchPage) { $("input[value='go']") }
    }


}
