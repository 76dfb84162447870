/*
 * Reads the page's breadcrumb link texts and asserts that they match an expected list, in order.
 */
package com.melvilor.webtest.module.navigation

import geb.Module
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class BreadcrumbModule extends Module {

	private static final Logger LOG = LoggerFactory.getLogger(BreadcrumbModule)

	static content = {
		list { $('ol.breadcrumb li a') }
	}

	/**
	 * verify the breadcrumb with the given list
	 * @param expectedBreadcrumb list of expected breadcrumb
	 * @return true for success in the validation
	 */
	def verifyWithPage(expectedBreadcrumb) {
		// Expected entries beyond the page's links fail here; the loop checks each link in order.
		assert list.size() == expectedBreadcrumb.size()
		for (def i = 0; i < list.size(); i++) {
			LOG.debug('Page[{}] == Expected[{}]', list[i].text(), expectedBreadcrumb[i])
			// A failed match throws an assertion error rather than returning false.
			assert list[i].text() == expectedBreadcrumb[i]
		}
		return true
	}
}
