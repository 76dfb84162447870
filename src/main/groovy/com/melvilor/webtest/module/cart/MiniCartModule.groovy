/*
 * Geb page module that reads the mini-cart flyout: subtotal, per-row titles, quantities and sale
 * prices, plus links to the cart page and checkout. Each query checks the empty label first, then
 * hovers to open the flyout before reading rows by position. Most content is declared with
 * cache:false, so each read queries the live page again.
 */
package com.melvilor.webtest.module.cart

import com.melvilor.webtest.model.product.Product
import com.melvilor.webtest.page.cart.CartPage
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MiniCartModule extends AbstractCartModule {

    private static final Logger LOG = LoggerFactory.getLogger(MiniCartModule.class)
    /**
     * Price values strip dollar signs and spaces, so "$ 12.50" becomes "12.50"; row index counts
     * from 0 in page order.
     */
    def static content = {
        subTotal(wait:true, required:false, cache:false) { $('div.mini-cart-content div.mini-cart-subtotals span.value').text().replaceAll("[\$ ]+", "")}
        productTitle(wait:true, required:false, cache:false) {Integer index -> $('div.mini-cart-product div.mini-cart-name', index).find('a').text()}
        productQuantity(wait:true, required:false, cache:false) {Integer index -> $('div.mini-cart-product div.mini-cart-pricing', index).find('span.value').text()}
        productSalePrice(wait:true, required:false, cache:false) {Integer index -> $('div.mini-cart-product div.mini-cart-pricing', index).find('span.mini-cart-price').text().replaceAll("[\$ ]+", "")}
        productLineItemTitle(){$('div.mini-cart-name a').text()}
        productList(){$('div.mini-cart-product')}
        cartEmptyLabel(wait: 'miniCart', required:false, cache:false){$('div#mini-cart span.mini-cart-empty')}
        miniCartHeader(wait: 'miniCart', required:false, cache:false) { $("div.mini-cart-header") }
        viewCartButton(to: CartPage, required:false){$("a.mini-cart-link-cart.button.button-fancy-medium", title: "View Cart")}
        straightToCheckoutLink(required:false){$("a.mini-cart-link-checkout")}
    }
    
    /**
     * Scans rows in order, comparing each title exactly with the product's title, and stops at the
     * first match; returns false without opening the flyout when the cart reads as empty.
     */
    @Override
    public boolean isProductInCart(Product product) {
        boolean found = false
        if (!isCartEmpty()) {
            showMiniCart()
            for (def i=0; i<productList.size(); i++) {
                if (productTitle(i) == product.getTitle()) {
                    found = true
                    break
                }
            }
        }
        return found
    }
    
    /**
     * Returns 0 for an empty cart or blank quantity text; text that is not an integer makes
     * parseInt throw.
     */
    public Integer getCurrentProductCount(Integer index) {
        Integer quantity = 0
        if (!isCartEmpty()) {
            showMiniCart()
            String quantityString = this.productQuantity(index)
            if (quantityString) {
                quantity = Integer.parseInt(quantityString)
            }
        }
        
        return quantity
    }
    
    /**
     * The cart counts as empty only when the label text is exactly "0" or "(0)".
     */
    public boolean isCartEmpty() {
        boolean found = false
        if(this.cartEmptyLabel != null) {
            found = (cartEmptyLabel.text() == '0' || cartEmptyLabel.text() == '(0)')
        }
        return found
    }
    
    /**
     * Fires a jQuery mouseover on the label to open the flyout, then waits for its header so row
     * elements exist before they are read.
     */
    public void showMiniCart() {
        $('span.mini-cart-label').jquery.mouseover()
        waitFor { miniCartHeader }
    }

}
