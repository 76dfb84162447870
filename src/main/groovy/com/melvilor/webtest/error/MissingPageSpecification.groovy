/*
 * Checks that requesting the product details page with no SKU shows the missing-page view; Spock
 * skips the whole specification.
 */
package com.melvilor.webtest.error

import com.melvilor.webtest.page.error.MissingPage
import com.melvilor.webtest.page.product.ProductDetailsPage
import com.fenrivik.geb.OverridableGebReportingSpec
import spock.lang.Ignore

@Ignore("UnexpectedPageException handling is not working as expected")
class MissingPageSpecification extends OverridableGebReportingSpec {

    def "display page not found for the product page without a product(SKU) "(){
        when: "attempt to reach product details page with no SKU"
        // Geb's via navigates without running the page's at check, so the next block decides which
        // page actually rendered.
        via(ProductDetailsPage)

        then:
        at MissingPage
    }
}
