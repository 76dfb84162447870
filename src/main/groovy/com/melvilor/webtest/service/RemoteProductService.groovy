/*
 * Fetches products from a remote store API over HTTP and turns them into Product objects. A
 * category search requests one page of hits, then each orderable hit is fetched again by id and
 * built into a Product. Each per-product lookup first flattens the response into a string map, and
 * an empty map marks a failed or non-OK request. Failures are logged rather than thrown, so
 * callers get an empty or partial list, or null for a single product.
 */
package com.melvilor.webtest.service

import com.melvilor.webtest.model.product.Product
import com.melvilor.webtest.model.product.ProductColor
import com.melvilor.webtest.model.product.ProductIdentifier
import com.melvilor.webtest.model.product.ProductPrice
import com.google.common.annotations.Beta
import com.google.common.collect.ImmutableList
import com.google.common.collect.Maps

import groovyx.net.http.HttpResponseDecorator
import groovyx.net.http.HttpResponseException

import java.math.BigDecimal

import org.apache.http.HttpStatus
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Remote Service API layer for fetching {@link Product}-specific data.
 */
@Beta
class RemoteProductService extends AbstractStoreService {

    /**
     * Kept as a string because it goes straight into the query map; together with start '0' the
     * search covers only the first ten hits.
     */
    private static final String DEFAULT_FETCH_COUNT = '10'
    private static final Logger LOG = LoggerFactory.getLogger(RemoteProductService.class)

    RemoteProductService(URI configFilePath) {
        super(configFilePath)
    }

    List<Product> getAvailableProductsInCategory(String category) {
        def builder = ImmutableList.<Product> builder()

        // The leftShift operator merges these entries into the default parameters; for category
        // 'shoes' the refinement becomes "cgid=shoes".
        def query = getDefaultQueryParameterMap() << [count: DEFAULT_FETCH_COUNT, start: '0', expand: 'images,prices,availability', refine_1: "cgid=${category}"]
        def path = 'product_search'

        try {
            HttpResponseDecorator resp = client.get(path: path, query: query)
            LOG.debug('API::GetProductsInCategory Response {}', resp.getStatus())
            if (resp.getStatus() == HttpStatus.SC_OK) {
                def data = resp.getData()
                if (hasSearchResults(data)) {
                    def productResultSet = data.hits
                    // only orderable hits are loaded in full and collected
                    productResultSet.each { hit ->
                        if (hit.orderable == true) {
                            String productId = hit.product_id
                            // Issues one more request per orderable hit, so a full page costs up
                            // to eleven calls.
                            def product = getProductById(productId)
                            // A null here means the lookup produced an empty attribute map, so
                            // that hit is skipped.
                            if (product != null)
                                builder.add(product)
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOG.error('Query for Products in Category failed with [{}] response', e)
            LOG.error(e.printStackTrace().toString())
        }

        // Built even after an exception, so products collected before the failure are still
        // returned.
        return builder.build()
    }

    Product getProductById(final String productId) {

        Map data = getProductAttributeMapById(productId)
        Product product = null

        // An empty map stands for a non-OK status, a missing body or a caught exception.
        if (data != null && data.size() > 0) {
            // The product id fills both identifier fields and the color fills both color fields;
            // price_max is passed first, so a response with price "19.99" and no price_max gives
            // 19.99 for both. A response with no price, such as a master's, gives a product without one.
            product = Product.builder(new ProductIdentifier(productId, productId), data.name)
                    .color(new ProductColor(data.color, data.color))
                    .categoryIdentifier(data.primary_category_id)
                    .price(data.price != null ? new ProductPrice(new BigDecimal(data.price_max), new BigDecimal(data.price)) : null)
                    .build()
        }
        return product
    }

    private Map<String, String> getProductAttributeMapById(final String productId) {
        def query = getDefaultQueryParameterMap() << [expand: 'availability,bundled_products,links,promotions,options,images,prices,variations,set_products']
        def path = "products/${productId}"

        // Starts empty and stays empty unless an OK response with a body arrives.
        Map product = Maps.newHashMap()
        try {
            HttpResponseDecorator resp = client.get(path: path, query: query)
            LOG.debug('API::GetProductById Response {}', resp.getStatus())
            if (resp.getStatus() == HttpStatus.SC_OK) {
                def data = resp.getData()
                if (hasProductData(data)) {

                    product.put('brand', (String) data.brand)
                    product.put('id', (String) data.id)
                    product.put('long_description', (String) data.long_description)
                    product.put('name', (String) data.name)
                    product.put('page_description', (String) data.page_description)
                    product.put('page_keywords', (String) data.page_keywords)
                    product.put('page_title', (String) data.page_title)
                    product.put('primary_category_id', (String) data.primary_category_id)
                    product.put('short_description', (String) data.short_description)
                    // Defaults to the string "false" when the response has no type object.
                    product.put('master', ( data.type != null ? (String) data.type.master : "false"))
                    product.put('stock_level', (String) data.inventory.stock_level)
                    product.put('price', (String) data.price)
                    // falls back to the regular price when no maximum price is given
                    product.put('price_max', (String) ( data.price_max != null ? data.price_max : data.price))
                    product.put('color', (String) data.c_color)
                }
            }
        } catch (Exception e) {
            LOG.error('Query for Products in Category failed with [{}] response', e instanceof HttpResponseException ? e.response.status : e)
        }
        return product
    }

    private boolean hasSearchResults(data) {
        // An empty hits list still counts as results, and then the loop simply adds nothing.
        return data.hits != null
    }

    private boolean hasProductData(data) {
        // Any non-null body is accepted, even if it lacks the expected fields.
        return data != null
    }
}
