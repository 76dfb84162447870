/*
 * Adds products to a shopping basket through a remote store API, using the client session and
 * doPost helper from AbstractStoreService. The constructor clears any existing session, so a new
 * service starts without a basket.
 */
package com.melvilor.webtest.service

import com.melvilor.webtest.model.product.Product
import org.slf4j.Logger
import org.slf4j.LoggerFactory

public class RemoteBasketService extends AbstractStoreService {

    private static final Logger LOG = LoggerFactory.getLogger(RemoteBasketService.class)

    RemoteBasketService(final URI configFilePath){
        super(configFilePath)
        clearBasketSession()
    }

    public void clearBasketSession(){
        client.clearSession()
    }

    public boolean hasBasketSession(){
        return client.hasSession()
    }

    public Object addProductToBasket(final Product product){
        def query = getDefaultQueryParameterMap()
        def productObjectMap = [
                "product_id"    :   product.pid.pid,
                "quantity"  :   1
        ]
        // Quantity is fixed at 1, so adding several units takes several calls; the parsed doPost
        // response is returned unchanged.
        def path = 'basket/this/add'
        return doPost(path, query, productObjectMap)
    }

}
