/*
 * Where the service specs reach the store's shop API, data API and OAuth token endpoint. Host and
 * port come from the storefront.host and storefront.port system properties, this machine by
 * default.
 */
String host = System.getProperty('storefront.host', 'localhost')
String port = System.getProperty('storefront.port', '8089')
String server = "http://${host}:${port}"

ocapi {
    clientId = 'aaaaaaaaaaaaaaaaaaaaaaaaaaaaaa'
    shop.url = "${server}/s/RefSite/dw/shop/v16_1/"
    data.url = "${server}/s/-/dw/data/v16_1/"
    oauth {
        url = "${server}/dw/oauth2/access_token"
        consumerId = 'aaaaaaaaaaaaaaaaaaaaaaaaaaaaaa'
        password = 'aaaaaaaaaaaaaaaaaaaaaaaaaaaaaa'
    }
}
