/*
 * Geb page object that recognizes the not-found page by its first primary heading.
 */
package com.melvilor.webtest.page.error

import geb.Page

class MissingPage extends Page {
    /**
     * Geb treats the page as reached only on an exact text match.
     */
    static at = { header.text() == 'Page Not Found' }
    static content = {
        header { $('div#primary > h1', 0) }
    }
}
