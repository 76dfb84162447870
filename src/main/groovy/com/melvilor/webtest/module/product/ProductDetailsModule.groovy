/*
 * Geb page module that models a product details page by mapping selectors for the title, prices,
 * colour swatches, images, attribute list, quantity box and add-to-cart button, and by nesting
 * breadcrumb and mini cart modules. Tests read page values through these content entries.
 * addProductToCart fills the quantity, clicks add and then blocks until the nested mini cart
 * reports items.
 */
package com.melvilor.webtest.module.product

import com.melvilor.webtest.module.cart.MiniCartModule
import com.melvilor.webtest.module.navigation.BreadcrumbModule
import geb.Module
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ProductDetailsModule extends Module {
    private static final Logger LOG = LoggerFactory.getLogger(ProductDetailsModule.class)

    /**
     * Entries marked cache false look up the page again on every access, so they see changes after
     * swatch or dropdown selection.
     */
    static content = {
        productTitle { $('class': 'product-name', 'h1') }
        retailPrice { $('#product-content div.product-price span.price-standard', 0) }
        salePrice { $('#product-content div.product-price span.price-sales', 0) }


        selectedSwatchColorLink { $('ul.swatches.Color li.selected a') }
        swatchColorLink { String color -> $(title: startsWith(color), 'ul.swatches.Color a') }
        selectedSwatchColor(cache: false, wait: true, required: false) { String color -> $('ul.swatches.Color li.selected-value', text: contains(color)) }
        ratings { $('div.prSnippetNumberOfRatingsText', 0) }

        primaryImage { $('div.product-primary-image img.primary-image', 0) }

        selectedProductThumbnail { $('#thumbnails li.selected a img') }

        breadcrumb { module BreadcrumbModule }

        quantity { $("#Quantity") }
        addToCart { $(id: 'add-to-cart', 'button') }
        miniCart { module MiniCartModule }

        productDetailsBlock { $('div.product-main-attributes', 0) }
        productAttributes(wait: true, required: true, cache: false) { productDetailsBlock.find("ul") }
        productAttibuteLabel(wait: true, required: true, cache: false) { String attribute -> productAttributes.find('li.attribute span.label', text: iStartsWith(attribute)) }
        productAttibuteValue(wait: true, required: true, cache: false) { String attribute -> productAttibuteLabel(attribute).next() }

        iPodMemoryDropdown(cache: false) { $("#va-memorySize") }
        eightGigMemory(cache: false){ iPodMemoryDropdown.find('option', 1) }
        productVariations { $('div.product-variations', 0) }
        productVariationValue(cache: false) { String label -> productVariations.find('li.attribute span.label', text: iStartsWith(label)).next().find('select') }
        productInStock(cache: false) { $('#product-content div.availability-msg p.in-stock-msg') }
    }

    /**
     * Whether a swatch is to be selected or not.
     */
    enum SwatchState {
        ON, OFF
    }

    /**
     * Clicks the swatch with the given value in the variation group with the given label when its
     * selection differs from the state asked for.
     */
    void setSwatch(String groupLabel, String value, SwatchState state) {
        def swatch = productVariations.find('li.attribute').has('span.label', text: groupLabel).find('ul.swatches a', title: value).parent()
        if (swatch.hasClass('selected') != (state == SwatchState.ON)) {
            swatch.find('a').click()
        }
    }

    /**
     * Removes every non-digit, so "(12 Ratings)" gives "12"; text with no digits gives an empty
     * string.
     */
    String getRatingCount(){
        return ratings.text().trim().replaceAll("\\D+","")
    }

    boolean addProductToCart(Integer count=1) {
        // Clears the field first so the typed count replaces the value, rather than turning a
        // preset "1" plus "3" into "13".
        quantity = ''
        quantity << Integer.toString(count)
        this.addToCart.click()
        // wait until the mini cart shows the added item; the flows call this in a then block, where
        // its true result passes as a condition
        waitFor{ !miniCart.isCartEmpty() }
    }

}
