/*
 * Spock and Geb browser specification that drives the storefront cart page. Before each feature,
 * setup runs the setupTemplate hook, which opens LogoutPage, and then builds a fresh test product.
 * CheckoutUtil adds that product to the cart, and CartPage content methods then check the item's
 * title and colour, its removal, the coupon totals and the guest checkout link. The two coupon
 * features are ignored; they assume the browser already sits on the cart page.
 */
package com.melvilor.webtest.cart

import com.melvilor.webtest.model.product.Product
import com.melvilor.webtest.model.product.ProductColor
import com.melvilor.webtest.model.product.ProductIdentifier
import com.melvilor.webtest.model.product.ProductPrice
import com.melvilor.webtest.page.cart.CartPage
import com.melvilor.webtest.page.checkout.CheckoutShippingPage
import com.melvilor.webtest.page.myaccount.LogoutPage
import com.melvilor.webtest.util.CheckoutUtil

import geb.Browser
import geb.spock.GebReportingSpec

import spock.lang.Ignore

class CartPageSpecification extends GebReportingSpec {

    // Constants
    private static final String FIVE_OFF_COUPON = "FIVEOFF"

    /**
     * Rebuilt in setup before every feature, so no feature sees another's product.
     */
    protected Product product
    /**
     * Used as the quantity added in the checkout feature and as the subtotal multiplier in the
     * coupon check, e.g. 29.99 * 3 = 89.97.
     */
    protected Integer productQuantity = 3

    /**
     * A non-final hook, so a subclass can override it to choose a different starting page.
     */
    void setupTemplate(Browser browser) {
        browser.to LogoutPage
    }

    def setup() {
        setupTemplate(browser)
        // using product in the store
        product = Product.builder(
                new ProductIdentifier("682875540326-1", "682875540326-1"),
                "Checked Silk Tie")
                .color(new ProductColor("Citrine"))
                .categoryIdentifier("mens-accessories-ties")
                .price(new ProductPrice(29.99, 29.99))
                .start(4)
                .build()
    }

    def "remove a product"() {
        when: "go to product detail page, at product to cart"
        CheckoutUtil.addProductToCart(browser, 1, product)

        then: "user is at the cart page"
        // Using to rather than at navigates to the cart and verifies it, whatever page
        // addProductToCart left the browser on.
        assert to(CartPage)

        and: 'verify product is in the cart on the cart page'
        // Index 0 is the first cart row, and it is the only row when one product was added.
        assert productTitle(0) == product.title
        assert productAttribute(0, "Color") == product.color.display

        when: "click remove item link"
        removeItemLink(0).click()

        then: "back to the cart page"
        // Using at only checks that the remove click brought the browser back to the cart page,
        // without navigating again.
        assert at(CartPage)

        and: 'verify cart is empty'
        assert isCartEmpty() == true
    }

    def "add a product to the cart an verify on the cart page"() {
        when: "go to product detail page, at product to cart"
        CheckoutUtil.addProductToCart(browser, productQuantity, product)

        then: "user is at the cart page"
        assert to(CartPage)

        and: 'verify product is in the cart on the cart page'
        assert productTitle(0) == product.title
        assert productAttribute(0, "Color") == product.color.display

        when: "user goes to checkout as guest"
        checkoutAsGuest.click()

        then: "user is at checkout shipping page"
        assert at(CheckoutShippingPage)
    }

    @Ignore("Incorporate OCAPI to determine coupon for cart")
    def "user can add coupon"() {
        setup:
        // current page is cart page
        at CartPage

        String couponCode = FIVE_OFF_COUPON
        // Assigning to a Geb content property sets the input field's value.
        couponCodeInput = couponCode

        when:
        couponSubmit.click CartPage

        then: "verify order total is deducted"
        assert couponNumber(0).text() == FIVE_OFF_COUPON
        assert couponAction(0).text() == "Applied"
        BigDecimal calculatedSubTotal = product.price.salesPrice * productQuantity
        BigDecimal discount = 5.00
        // With the 5.00 discount this expects "- $5.00", and the total below expects 89.97 - 5.00
        // = "$84.97".
        assert cartOrderTotalDiscount.text() == "- \$${discount}"
        assert cartOrderTotalSubtotal.text() == "\$${calculatedSubTotal}"
        assert cartOrderTotalShipping.text() == "N/A"
        assert cartOrderTotalSalesTax.text() == "N/A"
        assert cartOrderTotal.text() == "\$${calculatedSubTotal-discount}"
    }

    @Ignore("Incorporate OCAPI to determine coupon for cart")
    def "user can remove coupon"() {

        setup:
        // current page is cart page
        at CartPage

        String couponCode = FIVE_OFF_COUPON
        couponCodeInput = couponCode

        when:
        couponSubmit.click CartPage

        then: "Remove coupon"
        assert couponNumber(0).text() == FIVE_OFF_COUPON
        assert couponAction(0).text() == "Not Applied"

        // verify coupon is removed
        assert couponRemove(0).click(CartPage)
        // After removal, the first coupon row's number is expected to be hidden.
        assert couponNumber(0).isDisplayed() == false
    }
}
