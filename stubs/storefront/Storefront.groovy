/*
 * Stand-in for the storefront host, which can't be had here: a plain JDK HttpServer on this
 * machine's loopback address only. `mvn test` starts it before the first spec (gmavenplus execute,
 * see pom.xml) and it stops when the build ends. Under /s/<site>/default/<pipeline> it serves just
 * the HTML that the page objects look up: the title each at-checker expects, the header and the
 * navigation. Api serves the OAuth token, shop API and data API paths; both sides share one Store.
 */
package storefront

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

class Storefront {

    static HttpServer start(int port = Integer.getInteger('storefront.port', 8089)) {
        def server = HttpServer.create(new InetSocketAddress(InetAddress.loopbackAddress, port), 0)
        def storefront = new Storefront()
        server.createContext('/') { HttpExchange exchange -> storefront.handle(exchange) }
        server.start()
        server
    }

    final Store store = new Store()
    final Api api = new Api(store)

    void handle(HttpExchange exchange) {
        if (exchange.requestURI.path ==~ '^(/dw/oauth2/|/s/[^/]+/dw/).*') {
            api.handle(exchange)
            return
        }
        def path = exchange.requestURI.path =~ '^/s/([^/]+)/default/([\\w-]+)$'
        if (!path.matches()) {
            send(exchange, 404, 'Not Found')
            return
        }
        String site = path.group(1)
        switch (path.group(2)) {
            case 'Home-Show':
                send(exchange, 200, page(site, 'SiteGenesis Online Store', '<div id="homepage-slider"></div>'))
                break
            case 'CustomerService-Show':
                // The host's default title for a page of its own: Sites-<site>-Site.
                send(exchange, 200, page(site, "Sites-${site}-Site", '<h1>Customer Service</h1>'))
                break
            default:
                send(exchange, 404, page(site, 'Page Not Found', '<h1>Page Not Found</h1>'))
        }
    }

    /** A storefront page: the title, the header with its account links and mini-cart, the navigation and the body. */
    static String page(String site, String title, String body) {
        String base = "/s/${site}/default"
        """<!DOCTYPE html>
<html><head><title>${title}</title></head>
<body>
<div id="header">
  <div class="custinfo"><a class="user-register" href="${base}/Account-StartRegister">Register</a>
    <a class="login" href="${base}/Account-Show">Login</a></div>
  <div id="mini-cart"><span class="mini-cart-label"><a href="${base}/Cart-Show">Cart</a></span></div>
  <div id="navigation"><ul class="menu-category level-1">
    <li class="first"><a class="level-1" href="${base}/Search-Show?cgid=newarrivals">NEW ARRIVALS</a></li>
    <li><a class="level-1" href="${base}/Search-Show?cgid=electronics">ELECTRONICS</a></li>
  </ul></div>
</div>
<div id="main">${body}</div>
</body></html>"""
    }

    /** The session id from the dwsid cookie; a session is opened when the request holds none. */
    static String session(HttpExchange exchange) {
        def cookie = (exchange.requestHeaders.getFirst('Cookie') ?: '') =~ '(?:^|;\\s*)dwsid=([\\w-]+)'
        if (cookie.find()) {
            return cookie.group(1)
        }
        String id = UUID.randomUUID().toString()
        exchange.responseHeaders.add('Set-Cookie', "dwsid=${id}; Path=/".toString())
        id
    }

    static void send(HttpExchange exchange, int status, String text, String contentType = 'text/html; charset=UTF-8') {
        byte[] bytes = text.getBytes('UTF-8')
        exchange.responseHeaders.set('Content-Type', contentType)
        exchange.sendResponseHeaders(status, bytes.length)
        exchange.responseBody.withStream { it.write(bytes) }
    }
}
