/*
 * Spock integration tests that build a RemoteProductService from a classpath config before each
 * feature and check its results against live remote data: a category must list documents, and two
 * product lookups must return the expected id and color names.
 */
package com.melvilor.webtest.service

import com.melvilor.webtest.model.product.Product

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import spock.lang.Specification

/**
 * Integration tests for the remote product service.
 */
class RemoteProductServiceIntegrationTest extends Specification {

    private static final Logger LOG = LoggerFactory.getLogger(RemoteProductServiceIntegrationTest.class)
    private RemoteProductService service

    def setup() {

        // If this resource is missing, getResource returns null and toURI throws, so every feature
        // fails.
        URI config = getClass().getResource("/OCapiTestConfig.groovy").toURI()
        service = new RemoteProductService(config)
        service != null
    }

    def "test getProductsInCategory"() {
        when:
        List productDocuments = service.getAvailableProductsInCategory("mens-accessories-ties")

        then:
        productDocuments != null
        productDocuments.size() > 0
    }

    def "get single product"() {
        when:
        Product product = service.getProductById("682875540326-1")

        then:
        product != null
        product.getPid().getPid() == "682875540326-1"
        // The expected color names depend on the current data in the remote catalog.
        product.getColor().getDisplay() == "Citrine"
        LOG.debug(product.getQueryString())
    }

    def "set color for product"() {
        when:
        Product product = service.getProductById("682875719029-1")

        then:
        product != null
        product.getColor().getDisplay() == "Canary"
    }

    def "an unknown product gives null"() {
        expect:
        service.getProductById("no-such-product") == null
    }

    def "a master product, which has no price, gives a product without one"() {
        when:
        Product product = service.getProductById("25752235")

        then:
        product.getTitle() == "Checked Silk Tie"
        product.getPrice() == null
    }

    def "a lookup that cannot reach the store gives null"() {
        expect:
        new RemoteProductService(unreachableConfig()).getProductById("682875540326-1") == null
    }

    /** A config whose APIs stand at a port of this machine where nothing listens. */
    static URI unreachableConfig() {
        int port = new ServerSocket(0).withCloseable { it.localPort }
        File config = File.createTempFile('OCapiTestConfig', '.groovy')
        config.deleteOnExit()
        config.text = "ocapi { clientId = 'client'; shop.url = 'http://localhost:${port}/' }"
        config.toURI()
    }
}
