/*
 * Geb feature test that opens the home page and checks the browser landed there.
 */
package com.melvilor.webtest.home

import com.melvilor.webtest.page.home.HomePage
import com.fenrivik.geb.OverridableGebReportingSpec

class HomePageSpecification extends OverridableGebReportingSpec{

	def "user can view the home page"(){

		setup: "user goes home page"
		to HomePage

		expect: "user is at homepage"
		// Fails the feature if the HomePage at-checker rejects the loaded page.
		at HomePage
	}
}
