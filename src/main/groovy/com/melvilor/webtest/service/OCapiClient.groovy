/*
 * REST client for the store's APIs. It keeps the session cookie that the shop API sets on the
 * basket between calls, and for the data API it fetches a client-credentials token and sends it as
 * a bearer token on every later call.
 */
package com.melvilor.webtest.service

import com.melvilor.webtest.rest.OAuthConsumer
import com.melvilor.webtest.rest.OAuthProvider
import groovyx.net.http.ContentType
import groovyx.net.http.RESTClient
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class OCapiClient extends RESTClient {
    private static final Logger LOG = LoggerFactory.getLogger(OCapiClient.class)

    private final OAuthProvider oAuthProvider
    private final OAuthConsumer oAuthConsumer

    OCapiClient(String baseUrl, OAuthProvider oAuthProvider = null, OAuthConsumer oAuthConsumer = null) {
        super(baseUrl)
        this.oAuthProvider = oAuthProvider
        this.oAuthConsumer = oAuthConsumer
    }

    void setAuthenticationToken() {
        headers.Authorization = "Bearer ${oAuthProvider.retrieveToken(oAuthConsumer)}".toString()
    }

    void clearSession() {
        client.cookieStore.clear()
    }

    boolean hasSession() {
        !client.cookieStore.cookies.isEmpty()
    }

    /**
     * Posts body as JSON and gives the answer's JSON, or an empty map when the call fails.
     */
    Map postJson(String path, Map query, Object body) {
        try {
            def data = post(path: path, query: query, body: body, requestContentType: ContentType.JSON).data
            return data instanceof Map ? data : [:]
        } catch (Exception e) {
            LOG.error('POST to {} failed', path, e)
            return [:]
        }
    }
}
