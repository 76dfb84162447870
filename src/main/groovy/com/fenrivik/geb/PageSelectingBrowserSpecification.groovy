/*
 * PageSelectingBrowser on the storefront: a mapped parent page is reached and checked as its
 * child, and a mapping to a page that is not a subclass, or to a class that is not a page, is
 * refused.
 */
package com.fenrivik.geb

import com.fenrivik.geb.exception.NotChildPageException
import com.fenrivik.geb.exception.NotPageObjectException
import com.melvilor.webtest.model.Order
import com.melvilor.webtest.page.cart.CartPage
import com.melvilor.webtest.page.home.ChildHomePage
import com.melvilor.webtest.page.home.HomePage
import geb.Configuration
import geb.ConfigurationLoader
import spock.lang.Shared
import spock.lang.Specification

class PageSelectingBrowserSpecification extends Specification {

    @Shared
    Configuration config = new ConfigurationLoader().conf

    private PageSelectingBrowser browserMappingHomePageTo(Class type) {
        new PageSelectingBrowser(config, [(HomePage.canonicalName): type.canonicalName])
    }

    def "to and at a mapped parent page give the child page"() {
        given:
        def browser = browserMappingHomePageTo(ChildHomePage)

        when:
        browser.to(HomePage)

        then:
        browser.page instanceof ChildHomePage
        browser.currentUrl.endsWith(ChildHomePage.url)
        browser.at(HomePage) instanceof ChildHomePage
    }

    def "a mapping to a page that is not a subclass is refused"() {
        when:
        browserMappingHomePageTo(CartPage).to(HomePage)

        then:
        thrown(NotChildPageException)
    }

    def "a mapping to a class that is not a page is refused"() {
        when:
        browserMappingHomePageTo(Order).createPage(HomePage)

        then:
        thrown(NotPageObjectException)
    }
}
