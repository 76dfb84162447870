/*
 * Holds a client's id and password and yields them as a Base64 credential for HTTP Basic
 * authentication.
 */
package com.melvilor.webtest.rest

import com.google.common.io.BaseEncoding

class OAuthConsumer {

    final String clientId
    final String password

    OAuthConsumer(String clientId, String password) {
        this.clientId = clientId
        this.password = password
    }

    String getAuthentication() {
        // For example, "app" and "pw" join to "app:pw", which encodes as "YXBwOnB3".
        String userPass = clientId + ":" + password
        return BaseEncoding.base64().encode(userPass.getBytes())
    }
}
