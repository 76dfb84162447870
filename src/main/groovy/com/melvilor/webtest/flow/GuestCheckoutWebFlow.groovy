/*
 * Drives one guest purchase through the browser in order: home page, electronics category, the
 * iPod Touch details page, an 8 GB variant added to the mini-cart, then checkout up to the order
 * summary. Because of @Stepwise, each feature runs in the order it is declared and starts on the
 * page the previous one left open. The address and card fields are shared data passed to
 * CheckoutUtil in the last step.
 */
package com.melvilor.webtest.flow

import com.melvilor.webtest.model.Address
import com.melvilor.webtest.model.CreditCard
import com.melvilor.webtest.model.navigation.Breadcrumb
import com.melvilor.webtest.model.product.Product
import com.melvilor.webtest.model.product.ProductIdentifier
import com.melvilor.webtest.model.product.ProductPrice
import com.melvilor.webtest.page.category.CategoryLandingPage
import com.melvilor.webtest.module.cart.OrderConfirmationPage
import com.melvilor.webtest.page.checkout.OrderSummaryPage
import com.melvilor.webtest.page.home.HomePage
import com.melvilor.webtest.page.product.ProductDetailsPage
import com.melvilor.webtest.util.CheckoutUtil

import com.fenrivik.geb.OverridableGebReportingSpec

import java.math.BigDecimal

import spock.lang.Stepwise

@Stepwise
class GuestCheckoutWebFlow extends OverridableGebReportingSpec {

  /**
   * Shipping and billing hold the same values but are separate objects, so changing one does not
   * change the other.
   */
  protected Address shipping = new Address(
      '',
      'Test',
      'Customer',
      '100 Example St',
      'Apt 1',
      "US",
      "ID",
      "Boise",
      '00000',
      "555-0100"
  )

  protected Address billing = new Address(
      '',
      'Test',
      'Customer',
      '100 Example St',
      'Apt 1',
      "US",
      "ID",
      "Boise",
      '00000',
      "555-0100"
  )

  /**
   * The expiry month is given as a name and the year as a number.
   */
  protected CreditCard card = new CreditCard(
      'Test Customer',
      'Visa',
      '4111111111111111',
      'October',
      2017,
      876
  )

  def "user can navigate to the home page"() {
    // Navigate to and verify at home page
    given: "user is going to the home page"
    to HomePage
    expect: "user is at the homepage"
    at HomePage
  }

  def "user can select the electronics category"() {
    // Select Eletronics Category
    given: "user is at the homepage"
    at HomePage
    when: "user clicks on category"
    // The label passed here must match the text that the navigation module looks up.
    navigationModule.topLevelNavigation("ELECTRONICS").click()
    then: "user is at category landing page"
    at CategoryLandingPage
  }

  def "user can view more details for an iPod Touch"() {
    // Select iPod Touch
    given: "user is at category landing page"
    at CategoryLandingPage
    when: "user clicks product tile"
    productDetailsLink("Apple iPod Touch").click()
    then: "user is at product detail page"
    at ProductDetailsPage
  }

  def "user can add an iPodTouch to the mini-cart"() {
    // Add product to cart
    given: "create product object and head to product detail page"
    Product product = Product.builder(new ProductIdentifier("apple-ipod-touch", "apple-ipod-touch"), "Apple iPod Touch")
        .categoryIdentifier("electronics-digital-media-players")
        .price(new ProductPrice(new BigDecimal("229.00"), 229.00))
        .breadcrumb(new Breadcrumb("Home|Electronics|iPod & MP3 Players|Apple iPod Touch"))
        .build()
    // This opens the details page straight from the product, so this step does not rely on the
    // click in the previous step.
    to ProductDetailsPage, product
    and: "user is at product detail page"
    at ProductDetailsPage
    when: "user selects product variable"
    productDetails.productVariationValue("Memory Size") << "8 GB"
    then: "ensure product is in stock"
    // Polls until the in-stock element is displayed, and fails if that times out.
    waitFor {
      productDetails.productInStock.displayed
    }
    then: "add product to cart"
    productDetails.addProductToCart(1)
    and: "ensure product is in cart"
    // Checks the mini-cart against the product object built above.
    waitFor { productDetails.miniCart.isProductInCart(product) }
    and: "user is at product details page"
    at ProductDetailsPage
  }

  def "user can checkout"() {
    // Continue through checkout process as a guest checkout
    when: "user continues through checkout process as guest (using checkout util)"
    // Passes this spec's browser so the util keeps driving the same session.
    CheckoutUtil.continueThroughGuestCheckout(getBrowser(), shipping, billing, card)
    then: "user is at checkout summary page"
    at OrderSummaryPage
    and: "the confirmation shows the order number"
    page(OrderConfirmationPage).orderNumber.text()
  }
}
