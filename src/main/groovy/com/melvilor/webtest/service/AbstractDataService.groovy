/*
 * Base of the data API services: reads the API's address, client id and OAuth consumer from an
 * OCapiTestConfig script; the client fetches a bearer token whenever a service asks for one.
 */
package com.melvilor.webtest.service

import com.melvilor.webtest.rest.OAuthConsumer
import com.melvilor.webtest.rest.OAuthProvider
import groovyx.net.http.HttpResponseDecorator
import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class AbstractDataService {
    private static final Logger LOG = LoggerFactory.getLogger(AbstractDataService.class)

    protected final ConfigObject config
    protected final OCapiClient client

    AbstractDataService() {
        this(AbstractDataService.getResource('/OCapiTestConfig.groovy').toURI())
    }

    AbstractDataService(URI configFilePath) {
        config = new ConfigSlurper().parse(configFilePath.toURL())
        client = new OCapiClient(config.ocapi.data.url as String, new OAuthProvider(config.ocapi.oauth.url as String),
                new OAuthConsumer(config.ocapi.oauth.consumerId as String, config.ocapi.oauth.password as String))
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

    boolean doDelete(String path, Map query) {
        try {
            HttpResponseDecorator resp = client.delete(path: path, query: query)
            return resp.status in 200..299
        } catch (Exception e) {
            LOG.error('Delete of {} failed', path, e)
            return false
        }
    }
}
