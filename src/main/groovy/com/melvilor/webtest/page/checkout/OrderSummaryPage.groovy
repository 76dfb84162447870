/*
 * Geb page object for the checkout confirmation, recognised by its title and exposing one product
 * link.
 */
package com.melvilor.webtest.page.checkout

import geb.Page

class OrderSummaryPage extends Page {
	static url = "default/COSummary-Submit"

	static at = {
		title.trim().contains "SiteGenesis Checkout Confirmation"
	}

	static content = {
		iPodTouchDetailsLink(wait: true) { $("a", title: "Apple iPod Touch") }
	}

}
