/*
 * Geb/Spock browser tests for the global header: the logo returns to the home page, a top-level
 * category link opens its landing page, and an added product appears in the mini-cart. Every
 * feature starts from a visit to the logout page, and the category test expects that visit to
 * leave the browser on the login page.
 */
package com.melvilor.webtest.header

import com.melvilor.webtest.model.product.Product
import com.melvilor.webtest.model.product.ProductColor
import com.melvilor.webtest.model.product.ProductIdentifier
import com.melvilor.webtest.model.product.ProductPrice
import com.melvilor.webtest.page.category.CategoryLandingPage
import com.melvilor.webtest.page.home.HomePage
import com.melvilor.webtest.page.myaccount.LoginPage
import com.melvilor.webtest.page.myaccount.LogoutPage
import com.melvilor.webtest.page.product.ProductDetailsPage
import com.melvilor.webtest.util.CheckoutUtil

import geb.spock.GebReportingSpec

/**
 * Global navigation spec.
 */
class NavigationSpecification extends GebReportingSpec {

	/**
	 * Fixed product passed both to the product-page navigation and to the cart helper and check.
	 */
	protected Product product = Product
					.builder(new ProductIdentifier("682875540326-1", "682875540326-1"), "Checked Silk Tie")
					.color(new ProductColor("Citrine", "Citrine"))
					.categoryIdentifier("mens-accessories-ties")
					.price(new ProductPrice(29.99, 29.99))
					.build()
											

	/**
	 * Spock runs this before each feature method.
	 */
	private setup() {
		to LogoutPage
	}

	def "when clicking on the logo the user should be sent to the homepage"() {
		setup: "go to login page"
			to LoginPage

		expect: "user is at login page"
			at LoginPage

		when: "click logo"
			loginModule.logoImage.click()

		then: "User is at home page"
			at HomePage
	}

	def "when clicking on a category link go to that category landing page"() {
		setup: "go to login page"
			// This only asserts and does not navigate.
			at LoginPage

		when: "click a category"
			navigationModule.topLevelNavigation('MENS').click()

		then: "user is at category landing page"
			at CategoryLandingPage
	}

	def "when adding a product to the minicart check for existance"() {
		when: "go to product detail page"
			to ProductDetailsPage, product

		then:
			at ProductDetailsPage

		when: "add product to cart"
			// Adds a quantity of one.
			CheckoutUtil.addProductToCart(browser, 1, product)

		then: "ensure product is in cart"
			// waitFor polls until the mini-cart reports the product or times out.
			waitFor { productDetails.miniCart.isProductInCart(product) }
	}

}
