/*
 * Fetches an OAuth access token with the client-credentials grant from a fixed URL. retrieveToken
 * builds a new REST client on each call and sends the consumer's Basic credential with a
 * form-encoded grant body. It then pulls access_token out of the JSON reply. Failures are logged
 * and give null instead of throwing, so callers must check the result.
 */
package com.melvilor.webtest.rest

import com.google.common.collect.ImmutableMap

import groovy.json.JsonSlurper

import groovyx.net.http.ContentType
import groovyx.net.http.HttpResponseDecorator
import groovyx.net.http.HttpResponseException
import groovyx.net.http.RESTClient

import org.apache.http.HttpStatus
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class OAuthProvider {
    private static final Logger LOG = LoggerFactory.getLogger(OAuthProvider.class)

    final String authUrl

    OAuthProvider(String authUrl) {
        this.authUrl = authUrl
    }

    String retrieveToken(OAuthConsumer oAuthConsumer) {
        RESTClient client = new RESTClient(authUrl)
        // URLENC form-encodes the grant map, and the reply is decoded as form data, which the JSON
        // extraction below depends on.
        client.setContentType(ContentType.URLENC)
        client.setHeaders(ImmutableMap.of("Content-Type", "application/x-www-form-urlencoded",
                "Authorization", "Basic " + oAuthConsumer.getAuthentication()))
        def grantType = ["grant_type": "client_credentials"]
        String token = null
        try {
            HttpResponseDecorator resp = client.post(body: grantType)
            if (resp.getStatus() == HttpStatus.SC_OK) {
                Map data = resp.getData()
                LOG.debug("Received OAuth token response")
                if (data != null) {
                    def slurper = new JsonSlurper()
                    // The response is parsed as form data, so the JSON body ends up as the first key
                    String jsonString = data.keySet().toArray()[0]
                    def json = slurper.parseText(jsonString)
                    // The field is read dynamically, so a reply without access_token also returns
                    // null.
                    token = json.access_token
                }
            }
        } catch (Exception e) {
            LOG.error("Failed to retrieve OAuth Token for {}", getAuthUrl())
            // Only HttpResponseException carries a response, so a connection error logs no body.
            if (e instanceof HttpResponseException) {
                LOG.error("Response Data: {}", e.response.getData())
            }
            e.printStackTrace()
        }
        return token
    }
}
