/*
 * Geb/Spock browser tests that open a category landing page for a query-parameter category and
 * check it loads; one also opens a product's quickview dialog and checks its title.
 */
package com.melvilor.webtest.category

import com.melvilor.webtest.model.category.CategoryLevel
import com.melvilor.webtest.model.category.QueryParamCategoryLevel
import com.melvilor.webtest.page.category.CategoryLandingPage

import geb.spock.GebReportingSpec

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class CategorySpecification extends GebReportingSpec {
	
	private static final Logger LOG = LoggerFactory.getLogger(CategorySpecification)
	
	def "when on category page click the quickview to go to a product detail page"(){
		setup: "go to category landing page"
		CategoryLevel category = new QueryParamCategoryLevel("electronics", "Electronics")
		// Geb's `to` hands the category to the page, which can use it to build the address it
		// loads.
		to CategoryLandingPage, category
		
		expect: "at category landing page"
		at CategoryLandingPage
		
		when: "user clicks on product tile"
		// The jQuery mouseover fires before the click, so any hover handlers on the tile run
		// first.
		productQuickViewLink('Apple iPod Touch').jquery.mouseover().click()
		
		then: "quickview appears"
		// The dialog opens asynchronously, so this waits for its title before the next line reads
		// it and compares it as the implicit assertion.
		waitFor{ $('span.ui-dialog-title') }
		$('span.ui-dialog-title').text() == "PRODUCT QUICKVIEW"

		and: "it shows the product"
		waitFor { $('div.ui-dialog-content h1.product-name').text() == 'Apple iPod Touch' }
		LOG.debug("Navigating to Electronics Landing Page test done...")
	}
	
	
	def "Goto a Top Level Landing Page"() {
		setup: "go to category landing page"
		CategoryLevel category = new QueryParamCategoryLevel("womens", "Womens")
		to CategoryLandingPage, category
		
		expect: "at category landing page"
		at CategoryLandingPage
		
	}
}
