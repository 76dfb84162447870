/*
 * Base of the shop API services: reads the API's address and client id from an OCapiTestConfig
 * script and holds the client that keeps the basket's session between calls.
 */
package com.melvilor.webtest.service

abstract class AbstractStoreService {
    protected final ConfigObject config
    protected final OCapiClient client

    AbstractStoreService(URI configFilePath) {
        config = new ConfigSlurper().parse(configFilePath.toURL())
        client = new OCapiClient(config.ocapi.shop.url as String)
    }

    /**
     * A new map on each call, so callers may add their own parameters to it.
     */
    Map getDefaultQueryParameterMap() {
        [client_id: config.ocapi.clientId]
    }

    // The answer's JSON, or an empty map when the call fails.
    Map doPost(String path, Map query, Object body) {
        client.postJson(path, query, body)
    }
}
