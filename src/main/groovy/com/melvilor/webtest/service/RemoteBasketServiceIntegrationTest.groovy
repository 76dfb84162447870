/*
 * Integration spec that checks a remote basket service against a configured backend: products are
 * fetched by id through the product service, added to the basket, and the returned basket data is
 * checked for its item count and product ids.
 */
package com.melvilor.webtest.service

import com.melvilor.webtest.model.product.Product

import spock.lang.Specification

import static org.fest.assertions.api.Assertions.assertThat

class RemoteBasketServiceIntegrationTest extends Specification {

    private RemoteBasketService service

    private RemoteProductService productService

    private setup() {
        // Both services read the same classpath config, so product lookups and basket calls target
        // one backend; Spock runs this before each feature.
        URI config = getClass().getResource("/OCapiTestConfig.groovy").toURI()
        productService = new RemoteProductService(config)
        service = new RemoteBasketService(config)
    }

    def "clear basket session"() {

        when:
        service.clearBasketSession()

        then:
        !service.hasBasketSession()

    }

    def "addProductToBasket"() {

        given:
        Product product = productService.getProductById("682875540326-1")
        assertThat(product).isNotNull()

        when:
        def resultObject = service.addProductToBasket(product)
        then:
        resultObject != null
        resultObject.product_items.size() == 1
        // The basket item holds a plain id, so it is compared with the pid nested inside the
        // product's pid object.
        resultObject.product_items[0].product_id == product.getPid().getPid()
    }

    def "add to products to basket"() {

        given:
        Product product = productService.getProductById("682875540326-1")
        assertThat(product).isNotNull()

        when:
        def resultObject = service.addProductToBasket(product)
        then:
        resultObject != null
        resultObject.product_items.size() == 1
        resultObject.product_items[0].product_id == product.getPid().getPid()

        when:
        Product secondProduct = productService.getProductById( "682875090845")
        assertThat(secondProduct).isNotNull()
        // Uses the same service as the first add, so the expected count of two relies on the
        // basket kept from that call.
        resultObject = service.addProductToBasket(secondProduct)
        then:
        resultObject.product_items.size() == 2
    }

}
