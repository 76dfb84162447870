/*
 * Subclasses HomePageSpecification and overrides its child page map so HomePage is paired with
 * ChildHomePage.
 */
package com.melvilor.webtest.home

import com.melvilor.webtest.page.home.ChildHomePage
import com.melvilor.webtest.page.home.HomePage
import geb.Page

class ChildHomePageSpecification extends HomePageSpecification {

    @Override
    Map<Class<? extends Page>, Class<? extends Page>> getChildPageMap() {
        // The parentheses make the key the HomePage class rather than the string "HomePage".
        [(HomePage): ChildHomePage]
    }

}
