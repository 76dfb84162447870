/*
 * Drives a Geb browser through storefront test steps: addProductToCart opens a product's detail
 * page, picks its color swatch, sets the quantity, adds it to the cart and waits until the mini
 * cart lists it. continueThroughGuestCheckout starts at the cart, so it orders whatever earlier
 * calls added, then fills shipping, billing and payment before placing the order. Each step runs
 * inside browser.drive, so page content resolves against the page last confirmed by to or at.
 */
package com.melvilor.webtest.util

import com.melvilor.webtest.model.Address
import com.melvilor.webtest.model.CreditCard
import com.melvilor.webtest.model.product.Product
import com.melvilor.webtest.module.product.ProductDetailsModule
import com.melvilor.webtest.page.cart.CartPage
import com.melvilor.webtest.page.checkout.CheckoutBillingPage
import com.melvilor.webtest.page.checkout.CheckoutReviewPage
import com.melvilor.webtest.page.checkout.CheckoutShippingPage
import com.melvilor.webtest.page.checkout.OrderSummaryPage
import com.melvilor.webtest.page.product.ProductDetailsPage

import geb.Browser

class CheckoutUtil {

    /**
     * Throwing here keeps the class usable only through its static methods.
     */
    private CheckoutUtil() {
        throw new IllegalAccessException('This is a utility')
    }

    public static void addProductToCart(Browser browser, Integer addQuantity, Product product) {
        browser.drive {
            //Add product to cart
            to ProductDetailsPage, product
            // The trailing true gives the block a truthy result once the page check and the title
            // assert both pass.
            waitFor {
                at ProductDetailsPage
                assert title.startsWith(product.getTitle())
                true
            }
            productDetails.setSwatch('Select Color', product.getColor().getDisplay(), ProductDetailsModule.SwatchState.ON)
            // Clearing first makes the append below yield "3" for a quantity of 3, not "13" over a
            // default of 1.
            productDetails.quantity = ''
            productDetails.quantity << Integer.toString(addQuantity)
            productDetails.addToCart.click()
            // First wait for any item in the mini cart, then for this product.
            waitFor {
                !productDetails.miniCart.isCartEmpty()
            }
            waitFor {
                productDetails.miniCart.isProductInCart(product)
            }
        }
    }

    public static void continueThroughGuestCheckout(Browser browser, Address shipping, Address billing, CreditCard card) {
        browser.drive {
            // cart page
            to CartPage
            checkoutAsGuest.click()
            // shipping page
            at CheckoutShippingPage
            addressModule.fillAddressForm(shipping)
            useAsBillingCheckbox.click()
            continueButton.click()
            // billing page
            at CheckoutBillingPage
            // Filling starts only after the billing form is displayed.
            waitFor { form.displayed }
            addressModule.fillAddressForm(billing)
            // Populate the email and the credit card info
            customerEmail = 'someone@example.com'
            creditCardModule.setPaymentInfo(card)
            continueButton.click()
            // order review page
            at CheckoutReviewPage
            placeOrderButton.click()
            // order summary
            at OrderSummaryPage
        }
    }

}
