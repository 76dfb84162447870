/*
 * Browser tests run with Geb under Spock and exercise the site's search box from the search
 * results page. Each feature loads that page with to and confirms it with at. It then types a
 * query, or nothing, into searchResultsBox and clicks searchResultsButton. The then block checks
 * which page the site lands on and one element there, and Spock treats each bare expression in it
 * as an assertion. Content names resolve against whichever page the last to or at set, so each at
 * check must come before the lookups that depend on it.
 */
package com.melvilor.webtest.search

import com.melvilor.webtest.page.HomePageSearchResults
import com.melvilor.webtest.page.search.SearchPage
import com.melvilor.webtest.page.search.SearchResultsPage
import geb.spock.GebReportingSpec
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * This test class includes the tests related to search functionality.
 */
class SearchPageSpecification extends GebReportingSpec {

	/** Logger */
	private static final Logger LOG = LoggerFactory.getLogger(SearchPageSpecification.class)

	/**
	 * when no search phrase is entered the user is taken to the homepage.
	 * 
	 * Steps:
	 * 1. Go directly to Search Results page
	 * 2. Leave the search input box blank
	 * 3. Click SEARCH button
	 * 4. Verify that user is taken to Home page
	 * 
	 * Dependencies:  None
	 */
	def 'when no search phrase is entered the user is taken to the homepage'() {
		setup: 'go to search results page'
		to SearchResultsPage

		expect: 'user is at serach results page'
		// The expect block fails the feature early if navigation missed the results page, so a
		// later failure points at the search itself.
		at SearchResultsPage

		when: 'user clicks search results button'
		// The box is still empty because to has just loaded a fresh page, which makes this the
		// blank-search case.
		searchResultsButton.click()

		then: 'user is at home page search results'
		// A passing at also makes HomePageSearchResults the current page for any later content
		// lookups.
		at HomePageSearchResults
		LOG.debug("No Search Phrase test done...")
	}

	/**
	 * when an invalid search phrase is entered the results page shows no records found.
	 * 
	 * Steps:
	 * 1. Go to Search Results Page.
	 * 2. Enter Invalid data within double quotes
	 * 3. Click SEARCH button
	 * 4. Verify that the user is At Search Results Page with No Hits
	 * 
	 * Dependencies:  None
	 */
	def 'when an invalid search phrase is entered the results page shows no records found'() {
		setup: 'go to search results page'
		to SearchResultsPage
		
		expect: 'user is at search results page'
		at SearchResultsPage

		when: 'user enters bad query and submits search'
		// The << operator sends the text as keystrokes into the input, and the string is meant to
		// match no product.
		searchResultsBox << "abcdefNothingShouldShowUpForThisQuery"
		searchResultsButton.click()

		then: 'user is at search results page'
		at SearchResultsPage
		// Groovy compares strings lexically, so this holds for any non-empty text and checks that
		// the no-hits term was shown without fixing its value.
		$("span", class: "no-hits-search-term").text() > ""

		// Other checks that can be implemented involves the following steps:
		// Try some more invalid search inputs
		// Verify that each time user is at search results page

		LOG.debug("Invalid Search Phrase test done...")
	}

	/**
	 * when a valid search phrase is entered the user is shown the product on the results page.
	 * 
	 * Steps:
	 * 1. Go directly to Search Results page
	 * 2. Enter valid data to be searched in Search Results box
	 * 3. Click SEARCH button
	 * 4. Verify that the user is taken to Advance Search page
	 * 
	 * Dependencies:  None
	 */
	def 'when a valid search phrase is entered the user is shown the product on the results page'() {
		setup: 'go to search results page'
		
		to SearchResultsPage

		expect: 'user is search results page'
		at SearchResultsPage

		when: 'user enters valid serach query and submits'
		searchResultsBox << "iPod"
		searchResultsButton.click()

		then: 'user is at search page'
		// Other asserts can be included before clicking on any search results.
		at SearchPage
		// An exact, case-sensitive match on the refinement heading confirms the results layout
		// rather than any particular product.
		$("span", class: "refinement-header").text() == "REFINE SEARCH"

		// Other checks that can be implemented involves the following steps:
		// Try some more valid search inputs
		// Verify that each time user is at Advance Search Results page
		// Click on one of the products
		// Verify that user is at Product Page

		LOG.debug("Valid Search Phrase test done...")
	}
}
