/*
 * Geb page object for a blank simple-search request, verified by page title.
 */
package com.melvilor.webtest.page

import geb.Page

class HomePageSearchResults extends Page {

    static url = 'default/Search-Show?q=&simplesearch=Go'
    
    /**
     * Trimming stops surrounding whitespace in the title from failing the check.
     */
    static at = { title.trim() == "SiteGenesis Online Store" }
	
}
