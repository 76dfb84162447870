/*
 * Geb/Spock feature tests that drive the header search from the login page. Each feature opens and
 * checks LoginPage, types a term into searchModule's box, clicks its button, and then expects
 * SearchPage, asserting either the no-hits term span or the refinement header.
 */
package com.melvilor.webtest.header

import com.melvilor.webtest.page.myaccount.LoginPage
import com.melvilor.webtest.page.search.SearchPage
import geb.spock.GebReportingSpec
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SearchSpecification extends GebReportingSpec {

    //obtain slf4j logger instance
    private static final Logger LOG = LoggerFactory.getLogger(SearchSpecification.class)

    def "display not found message when searching for a non-existant search value"() {
        setup:
        to LoginPage
        expect:
        at LoginPage
        when:
        searchModule.searchBox << 'aaa'
        searchModule.searchButton.click()
        then:
        at SearchPage
        $('span', class: 'no-hits-search-term').text() > ''

        LOG.debug('Search Not Found test done....')

    }

    def "display search results when searching for an existing search value"() {
        setup:
        to LoginPage
        expect:
        at LoginPage
        when:
        searchModule.searchBox << 'iPod'
        searchModule.searchButton.click()
        then:
        at SearchPage
        // The comparison is exact and case-sensitive, so any change to the header label fails this
        // feature.
        $('span', class: 'refinement-header').text() == 'REFINE SEARCH'

        LOG.debug('Search Found test done....')

    }
}
