/*
 * Drives a browser through a full storefront purchase by a registered customer: home page, the
 * electronics category, a product page, adding a variant to the mini-cart, the cart, checkout
 * login, shipping, billing, review and placing the order. Because the class is @Stepwise, the
 * feature methods run in declared order and each one opens with an `at` check that the browser is
 * on the page the previous feature left it on, so one failure skips the rest. setupSpec registers
 * a new account once and logs out, and the checkout login step later signs in with that same
 * shared customer.
 */
package com.melvilor.webtest.flow

import com.melvilor.webtest.model.Address
import com.melvilor.webtest.model.CreditCard
import com.melvilor.webtest.model.account.Customer
import com.melvilor.webtest.model.navigation.Breadcrumb
import com.melvilor.webtest.model.product.Product
import com.melvilor.webtest.model.product.ProductIdentifier
import com.melvilor.webtest.model.product.ProductPrice
import com.melvilor.webtest.page.cart.CartPage
import com.melvilor.webtest.page.category.CategoryLandingPage
import com.melvilor.webtest.page.checkout.CheckoutBillingPage
import com.melvilor.webtest.page.checkout.CheckoutLoginPage
import com.melvilor.webtest.page.checkout.CheckoutReviewPage
import com.melvilor.webtest.page.checkout.CheckoutShippingPage
import com.melvilor.webtest.page.checkout.OrderSummaryPage
import com.melvilor.webtest.page.home.HomePage
import com.melvilor.webtest.page.product.ProductDetailsPage
import com.melvilor.webtest.util.AccountUtil
import com.melvilor.webtest.util.RandomUtil

import geb.navigator.Navigator
import geb.spock.GebReportingSpec

import spock.lang.Shared
import spock.lang.Stepwise

/**
 * Spock specification that encompasses the checkout web flow.
 *
 */
@Stepwise
class CheckoutWebFlow extends GebReportingSpec {

    /**
     * Shared so one instance serves the whole spec: setupSpec registers it, and the login and
     * billing steps reuse the same email. The two random numbers make repeat runs unlikely to
     * reuse an existing email.
     */
    @Shared
    protected Customer customer = new Customer("someone_${RandomUtil.getInt(100000)}_${RandomUtil.getInt(100000)}@somewhere.example",
            "Demandware",
            "Customer",
            "password12345",
            null,
            null,
            null,
            null)

    /**
     * Not shared, so it is rebuilt for each feature. That does no harm because the features only
     * read it.
     */
    protected Address shipping = new Address(
            "",
            "Demandware",
            "Customer",
            "100 Example Street",
            "",
            "US",
            "ID",
            "Boise",
            "83709",
            "970-555-0100")

    protected CreditCard card = new CreditCard(
            "Demandware Customer",
            "Visa",
            "4111111111111111",
            "October",
            2017,
            876)

    def setupSpec() {
        AccountUtil.createAccount(browser, customer)
        // Logging out after registration makes checkout start without a session, which is why the
        // cart's checkout button leads to the login page rather than straight to shipping.
        AccountUtil.logout(browser)
    }

    def cleanupSpec() {
        // Ends the session left signed in by the login step, so later specs in the same browser
        // start logged out.
        AccountUtil.logout(browser)
    }

    /**
     * Clicks the given content, so that a link declared with a to page also changes the browser's page.
     */
    void click(Navigator navigator) {
        navigator.click()
    }

    def "user can navigate to the home page"() {
        setup: "user is going to the home page"
        to HomePage

        expect: "user is at the homepage"
        at HomePage
    }

    def "user can select the electronics category"() {
        setup: "go to home page"
        at HomePage

        when: "User clicks top level navigation category"
        click navigationModule.topLevelNavigation('ELECTRONICS')

        then: "user is at category landing page"
        at CategoryLandingPage
    }

    def "user can view more details for an iPod Touch"() {
        setup: "user is at category landing page"
        at CategoryLandingPage

        when: "User clicks a product tile"
        click productDetailsLink('Apple iPod Touch')

        then: "user is at product detail page"
        at ProductDetailsPage
    }

    def "user can add an iPodTouch to the mini-cart"() {

        setup: "create product object"
        // Used only to recognise the item in the mini-cart. The identifier, price and breadcrumb
        // describe what the storefront is expected to show for this product.
        Product product = Product.builder(
            new ProductIdentifier('apple-ipod-touch', 'apple-ipod-touch'), 'Apple iPod Touch')
            .categoryIdentifier('electronics-digital-media-players')
            .price(new ProductPrice(229.00, 229.00))
            .breadcrumb(new Breadcrumb('Home|Electronics|iPod & MP3 Players|Apple iPod Touch'))
            .build()

        when: "User selects a product variant"
        at ProductDetailsPage
        // Geb's `<<` sends the value to the variation control. This picks the 8 GB variant before
        // the stock check.
        productDetails.productVariationValue('Memory Size') << '8 GB'

        then: "ensure product in in stock"
        waitFor {
            productDetails.productInStock.displayed
        }

        then: "add product to cart"
        // Adding happens inside a then block. The waitFor below fails the feature if the mini-cart
        // never shows the product within the wait timeout.
        productDetails.addProductToCart(1)
        waitFor { productDetails.miniCart.isProductInCart(product) }

        and: "user is at product details page"
        at ProductDetailsPage
    }

    def "user can view the cart"() {
        setup: "User is at product details page"
        at ProductDetailsPage

        when: "user clicks minicart"
        click productDetails.miniCart.viewCartButton

        then: "user is tt cart page"
        at CartPage
    }

    def "user can proceed to checkout as a registered user"() {
        setup: "user is at cart page"
        at CartPage

        when: "user clicks checkout button"
        click checkoutButton

        then: "user is at checkout login page"
        at CheckoutLoginPage
    }

    def "user can login to user account to checkout"() {
        setup: "user is at checkout login page"
        at CheckoutLoginPage

        when: "log in user"
        loginUser customer

        then: "user is at checkout shipping page"
        at CheckoutShippingPage
    }

    def "user can enter shipping information for their order"() {
        setup: "user is at checkout shipping page"
        at CheckoutShippingPage

        when: "user adds address to shipping page"
        // withNoAlert fails the step if a browser alert appears while the address form is filled.
        withNoAlert { addressModule.fillAddressForm(shipping) } == 'No applicable shipping methods for selection.'
        // Reusing the shipping address for billing is why the billing step fills in only the email
        // and the card.
        click useAsBillingCheckbox
        click addToAddressBook
        click continueButton

        then: "user is at checkout billing page"
        // Continue triggers a page load, so the page check is retried until it passes or the wait
        // times out.
        waitFor { at CheckoutBillingPage }
    }

    def "user can add billing information"() {
        setup: "user is at checkout billing page"
        at CheckoutBillingPage

        when: "user fills out billing information"
        // Waits for the billing form to appear before any field is set, since the page may still
        // be loading.
        waitFor { form.displayed }
        customerEmail = customer.getEmail()
        creditCardModule.setPaymentInfo card
        click continueButton

        then: "user is at checkout review page"
        at CheckoutReviewPage
    }

    def "user can submit their order"() {
        setup: "user is at checkout review page"
        at CheckoutReviewPage

        when: "user clicks place order button"
        click placeOrderButton

        then: "user is at order summary page"
        at OrderSummaryPage
    }

}
