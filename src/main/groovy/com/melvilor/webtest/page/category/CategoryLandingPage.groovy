/*
 * Geb page for a category listing: navigation appends a CategoryLevel's query string to
 * "default/Search-Show", and content finds product tiles and links by title prefix.
 */
package com.melvilor.webtest.page.category

import com.melvilor.webtest.model.category.CategoryLevel
import com.melvilor.webtest.page.product.ProductDetailsPage
import geb.Page

/**
 * Category landing page
 */
class CategoryLandingPage extends Page {

	static url = "default/Search-Show"
	
	/**
	 * The header is waited for but not required, so a missing header gives an empty navigator and
	 * the at check fails rather than throwing.
	 */
	static at = { header }

	/**
	 * Page content: the refinement header and, per product title,
	 * the product tile link, its quick view image and the link to ProductDetailsPage
	 */
	static content = {
		header(wait: true, required: false) { $(class: "refinement-header", text: startsWith("SHOP "), "span", 0) }
		product { String title -> $(title: startsWith(title), "div.product-tile a.thumb-link") }
		productQuickViewLink { String title -> product(title).find("img") }
		productDetailsLink(to: ProductDetailsPage) { String title -> $(title: startsWith(title), "a.name-link", 0) }
	}

	// Uses the query string of a CategoryLevel given as first argument
	String convertToPath(Object[] args) {
		// Stays empty without a CategoryLevel, so the page opens at the bare url.
		String query = ""
		if (isArgsACategoryObject(args)) {
			CategoryLevel lastLevelCategory = args[0]
			query = lastLevelCategory.getQueryString()
		}
		return query
	}

	private boolean isArgsACategoryObject(Object[] args) {
		// Only the first argument is checked; later ones are ignored.
		args != null && args.size() > 0 && args[0] instanceof CategoryLevel
	}
}
