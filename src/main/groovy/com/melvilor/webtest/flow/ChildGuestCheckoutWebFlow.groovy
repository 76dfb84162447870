/*
 * Reruns the inherited guest checkout flow against a child site by mapping the parent home page
 * class to the child one and redeclaring two navigation features; the Ignore annotation skips the
 * whole spec.
 */
package com.melvilor.webtest.flow

import com.melvilor.webtest.page.category.CategoryLandingPageElectronics
import com.melvilor.webtest.page.home.ChildHomePage
import com.melvilor.webtest.page.home.HomePage
import com.fenrivik.spock.extension.OverrideFeatures
import spock.lang.Ignore

@OverrideFeatures
@Ignore("NOTE: This will create a very high coupling between the parent and child in both the data setup and the name of the methods, not recommended for flow/stepwise tests")
class ChildGuestCheckoutWebFlow extends GuestCheckoutWebFlow {

    // Replaces the parent HomePage with the child version for this flow
    @Override
    Map<String, String> getChildPageMap() {
        // Keys are the canonical names of parent page classes and values those of their child
        // replacements; only HomePage is swapped.
        [
                (HomePage.canonicalName): ChildHomePage.canonicalName
        ]
    }

    def 'user can navigate to the home page'() {
        setup: 'user is goign to the home page'
        // Goes to the child page class directly rather than through the page map.
        to ChildHomePage

        expect: 'user is at the homepage'
        at ChildHomePage
    }

    def 'user can select the electronics category'() {
        // Checks the parent HomePage class, although the previous feature navigated to
        // ChildHomePage.
        setup:
        at HomePage

        when:
        navigationModule.level1Electronics.click()

        then:
        at CategoryLandingPageElectronics
    }
}
