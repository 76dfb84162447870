/*
 * Spock features, driven through Geb, that test a storefront product details page. Once per spec,
 * setupSpec builds a remote product service from a classpath config script and loads one product
 * from it. Before every feature, setup opens the logout page so each test starts signed out. Each
 * feature opens the details page for a Product, then checks the page's title, color swatch,
 * mini-cart, prices or images against that product. The color feature builds products of its own,
 * so every other feature sees the shared one.
 */
package com.melvilor.webtest.productdetail

import com.melvilor.webtest.model.navigation.Breadcrumb
import com.melvilor.webtest.model.product.Product
import com.melvilor.webtest.model.product.ProductColor
import com.melvilor.webtest.model.product.ProductIdentifier
import com.melvilor.webtest.model.product.ProductPrice
import com.melvilor.webtest.module.product.ProductDetailsModule.SwatchState
import com.melvilor.webtest.page.myaccount.LogoutPage
import com.melvilor.webtest.page.product.ProductDetailsPage
import com.melvilor.webtest.service.RemoteProductService

import geb.Browser
import geb.spock.GebReportingSpec

import spock.lang.Shared

class ProductDetailSpecification extends GebReportingSpec {

    /**
     * Shared by all features and filled once in setupSpec; the color feature leaves it as it is.
     */
    @Shared
    Product product

    @Shared
    RemoteProductService productService

    void setupTemplate(Browser browser){
        browser.to(LogoutPage)
    }

    def setupSpec(){
        // The script is read from the classpath root; if it is missing, getResource returns null,
        // toURI throws and the spec fails before any feature.
        URI config = this.getClass().getResource('/OCapiTestConfig.groovy').toURI()
        productService = new RemoteProductService(config)   
        product = productService.getProductById('682875540326-1')
    }

    def setup(){
        setupTemplate(browser)
    }

    /**
     * Asserts that the selected swatch shows expectedColor; the empty default asserts that no
     * color is chosen yet.
     */
    private void verifyCurrentColor(String expectedColor = ""){
        assert (productDetails.selectedSwatchColor(expectedColor).text() ?: "") == expectedColor
    }

    private void toProductPageWithDefaultParameters(Product initProduct){
        // Geb's to passes the product as a page argument when navigating to the details page.
        to ProductDetailsPage, initProduct
    }

    def 'display product on product details page'(){
        when: 'going to the Product Details page with a Silken Tie'
            toProductPageWithDefaultParameters(product)

        then: 'expect to be at the product details page'
            at ProductDetailsPage

        and: 'ensure product tile is available'
            productDetails.productTitle.text() == product.getTitle()
            verifyCurrentColor(product.getColor().getDisplay())
    }

    def 'add a product to the cart' () {
        setup: 'go to product detail page'
            def addQuantity = 1
            // Declared here so the then block can read the count that the when block captures.
            Integer quantityBeforeAddToCart = null
            toProductPageWithDefaultParameters(product)

        expect: 'user is at product detail page'
            at ProductDetailsPage

        when: 'add product to cart'
            // The count at index 0 is taken before adding, so the later check holds whether or not
            // that line already had items.
            quantityBeforeAddToCart = productDetails.miniCart.getCurrentProductCount(0)

            productDetails.addProductToCart(addQuantity)

        then: 'ensure product is in the cart'
            // waitFor re-evaluates the closure until it is truthy or Geb's wait timeout expires,
            // since the mini-cart may change after the click returns.
            waitFor { productDetails.miniCart.isProductInCart(product) }

        and: 'make sure that the mini-cart product quantity and title are correct'
            productDetails.miniCart.productTitle(0) == product.getTitle()
            // For example, a count of 2 before adding and an addQuantity of 1 mean the count must
            // now read 3.
            productDetails.miniCart.getCurrentProductCount(0) == quantityBeforeAddToCart + addQuantity

    }

    def 'display and select color by default' (){

        setup: 'goto the default product details page without a color selected'
            // This feature's own product, built with no color, so the page opens with no swatch
            // selected; the shared product stays as it is for the later features.
            Product product = Product.builder(new ProductIdentifier('25752235','25752235'), 'Checked Silk Tie')
                                  .categoryIdentifier('mens-accessories-ties')
                                  .price (new ProductPrice(29.99, 29.99))
                                  .breadcrumb(new Breadcrumb('Home|Mens|Accessories|Ties|Checked Silk Tie'))    
                                  .build()
            toProductPageWithDefaultParameters( product) 

        expect: 'No color swatch has been selected'
            verifyCurrentColor()

        when: 'Click the Citrine color'
            // Rebuilt with Citrine, so setSwatch and verifyCurrentColor both read the same color
            // from this feature's product.
            product = Product.builder(new ProductIdentifier('25752235','25752235'), 'Checked Silk Tie')
                                  .color(new ProductColor("Citrine", "Citrine")) 
                                  .categoryIdentifier('mens-accessories-ties')
                                  .price (new ProductPrice(29.99, 29.99))
                                  .breadcrumb(new Breadcrumb('Home|Mens|Accessories|Ties|Checked Silk Tie'))    
                                  .build()
            // Turns the swatch labelled with the product's color display name in the "Select
            // Color" group to the ON state.
            productDetails.setSwatch("Select Color", product.getColor().getDisplay(), SwatchState.ON)
        then: 'user is at product detail page'
            at ProductDetailsPage
            verifyCurrentColor(product.getColor().getDisplay())
            productDetails.breadcrumb.verifyWithPage(product.getBreadCrumb().getBreadcrumbList())

        when: 'the color check looks for a color that is not selected'
            verifyCurrentColor("Canary")
        then: 'it fails'
            thrown(AssertionError)

        when: 'the breadcrumb check expects one entry more than the page shows'
            productDetails.breadcrumb.verifyWithPage(product.getBreadCrumb().getBreadcrumbList() + 'Silk')
        then: 'it fails'
            thrown(AssertionError)
    }

    def 'verify that the MSRP and the sale price are both available'(){
        setup: 'goto the product details page'
            toProductPageWithDefaultParameters( product)
        expect: 'expect to be at the product details page'
            at ProductDetailsPage
        and: 'Retail Price is greater than the sale price'
            (productDetails.retailPrice.text().replaceAll('[^\\d.]', '') as BigDecimal) >
                    (productDetails.salePrice.text().replaceAll('[^\\d.]', '') as BigDecimal)
    }

    def 'verify that the product does have an image and at least one alternative view'(){
        setup: 'go to product detail page'
            toProductPageWithDefaultParameters( product )
        expect: "corresponding selected thumbnail URL (by convention) is the same URL as the large image, except for the 'small' in the path"
            // The title must start with the product's title, and only the path segment separates
            // the large primary image from the small selected thumbnail.
            productDetails.primaryImage.attr("title").startsWith product.getTitle()
            productDetails.primaryImage.attr("src").contains("images/large")
            productDetails.selectedProductThumbnail.attr("src").contains("images/small")
    }
}
