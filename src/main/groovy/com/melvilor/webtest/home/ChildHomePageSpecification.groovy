/*
 * Subclasses HomePageSpecification and overrides its child page map so HomePage is paired with
 * ChildHomePage.
 */
package com.melvilor.webtest.home

import com.melvilor.webtest.page.home.ChildHomePage
import com.melvilor.webtest.page.home.HomePage

class ChildHomePageSpecification extends HomePageSpecification {

    @Override
    Map<String, String> getChildPageMap() {
        // Keys and values are canonical class names, as PageSelectingBrowser looks them up.
        [(HomePage.canonicalName): ChildHomePage.canonicalName]
    }

}
