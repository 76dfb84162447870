/*
 * Geb page model for the electronics listing, opened through its search URL; content finds
 * products by title prefix, and a name link leads to ProductDetailsPage.
 */
package com.melvilor.webtest.page.category

import com.melvilor.webtest.page.product.ProductDetailsPage
import geb.Page

@Deprecated
class CategoryLandingPageElectronics extends Page {

    static url = "default/Search-Show?cgid=electronics"

    /**
     * The page counts as loaded once the waited-for "SHOP ELECTRONICS" refinement heading is
     * found.
     */
    static at = {
        header
    }
    /**
     * productDetailsLink takes only the first name link whose title starts with the given text, so
     * products sharing a prefix resolve to the earliest one.
     */
    static content = {
        header(required: false, wait: true) { $("span", 0, class: 'refinement-header', text: startsWith("SHOP ELECTRONICS")) }
        product { String partOfAlt -> $("a.thumb-link img", title: startsWith(partOfAlt)) }
        productDetailsLink(to: ProductDetailsPage) { String partOfAlt -> $("a.name-link", 0, title: startsWith(partOfAlt)) }
    }
}
