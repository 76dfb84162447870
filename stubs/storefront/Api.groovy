/*
 * The storefront stand-in's APIs (see Storefront): the OAuth client-credentials token, the shop API,
 * which takes the client id, and the data API, which takes a bearer token from that endpoint. The
 * client registered with it is the one OCapiTestConfig names. Answers are computed from the request
 * and the shared Store; errors answer the APIs' fault JSON.
 */
package storefront

import com.sun.net.httpserver.HttpExchange
import groovy.json.JsonOutput
import groovy.json.JsonSlurper

class Api {
    private static final String VERSION = '16.1'

    private final Store store
    private final ConfigObject client = new ConfigSlurper().parse(Api.getResource('/OCapiTestConfig.groovy')).ocapi
    private final Set<String> tokens = [] as Set

    Api(Store store) {
        this.store = store
    }

    void handle(HttpExchange exchange) {
        String path = exchange.requestURI.path
        def shop = path =~ '^/s/[^/]+/dw/shop/v16_1/(.+)$'
        def data = path =~ '^/s/-/dw/data/v16_1/(.+)$'
        try {
            if (path == '/dw/oauth2/access_token' && exchange.requestMethod == 'POST') {
                token(exchange)
            } else if (data.matches()) {
                authorize(exchange)
                send(exchange, 200, dataApi(exchange, "${exchange.requestMethod} ${data.group(1)}"))
            } else if (shop.matches()) {
                if (form(exchange.requestURI.rawQuery).client_id != client.clientId) {
                    throw new Fault(400, 'InvalidClientIdException', 'The client id is missing or unknown.')
                }
                send(exchange, 200, shopApi(exchange, "${exchange.requestMethod} ${shop.group(1)}"))
            } else {
                throw new Fault(404, 'ResourcePathNotFoundException', "No resource at '${path}'.")
            }
        } catch (Fault fault) {
            send(exchange, fault.status, [_v: VERSION, fault: [type: fault.type, message: fault.message]])
        }
    }

    /** Answers the token as form-encoded text whose one key is the JSON, so that JSON holds no = & + or %. */
    private void token(HttpExchange exchange) {
        String basic = "${client.oauth.consumerId}:${client.oauth.password}".bytes.encodeBase64()
        Map answer
        int status = 200
        if (exchange.requestHeaders.getFirst('Authorization') != "Basic ${basic}".toString()) {
            status = 401
            answer = [error: 'invalid_client']
        } else if (form(exchange.requestBody.getText('UTF-8')).grant_type != 'client_credentials') {
            status = 400
            answer = [error: 'unsupported_grant_type']
        } else {
            // Tokens are only ever added to this set, so in this stub a token stays valid for as
            // long as the Api lives, although expires_in is sent; under OAuth a server refuses a
            // token once that many seconds have passed.
            String token = UUID.randomUUID().toString()
            tokens << token
            answer = [access_token: token, expires_in: 1799, token_type: 'Bearer']
        }
        send(exchange, status, answer, 'application/x-www-form-urlencoded')
    }

    private void authorize(HttpExchange exchange) {
        String header = exchange.requestHeaders.getFirst('Authorization') ?: ''
        if (!header.startsWith('Bearer ') || !(header.substring(7) in tokens)) {
            throw new Fault(401, 'InvalidAccessTokenException', 'The bearer token is missing or unknown.')
        }
    }

    private Map shopApi(HttpExchange exchange, String call) {
        Map query = form(exchange.requestURI.rawQuery)
        def product = call =~ '^GET products/([^/]+)$'
        if (product.matches()) {
            return productJson(findProduct(URLDecoder.decode(product.group(1), 'UTF-8'), 404, 'ProductNotFoundException'))
        }
        switch (call) {
            case 'GET product_search':
                String category = query.findResult { key, value -> key.startsWith('refine') && value.startsWith('cgid=') ? value.substring(5) : null }
                List<Map> found = category ? store.productsIn(category) : Store.CATALOG
                List<Map> hits = found.drop((query.start ?: '0') as int).take((query.count ?: '25') as int)
                return [_v: VERSION, _type: 'product_search_result', count: hits.size(), total: found.size(),
                        hits: hits.collect { [product_id: it.id, product_name: it.name, price: it.price, orderable: it.stock > 0] }]
            case 'POST account/register':
                Map body = json(exchange)
                Map customer = [login: body.credentials?.username, password: body.credentials?.password] + (body.profile ?: [:])
                return customerJson(addCustomer(customer, 'login', 'password', 'email', 'last_name'))
            case 'POST basket/this/add':
                Map body = json(exchange)
                Map item = findProduct(body.product_id as String, 400, 'ProductItemNotAvailableException')
                List<Map> lines = store.addToBasket(Storefront.session(exchange), item, (body.quantity ?: 1) as int)
                return [_v: VERSION, _type: 'basket', product_items: lines.collect {
                    [product_id: it.product.id, product_name: it.product.name, quantity: it.quantity, price: it.product.price * it.quantity]
                }]
            default:
                throw new Fault(404, 'ResourcePathNotFoundException', "No shop API resource for '${call}'.")
        }
    }

    private Map dataApi(HttpExchange exchange, String call) {
        def customer = call =~ '^(GET|DELETE) customers/([^/]+)$'
        if (customer.matches()) {
            String number = customer.group(2)
            Map found = (customer.group(1) == 'GET' ? store.customers.get(number) : store.customers.remove(number))
            if (!found) {
                throw new Fault(404, 'CustomerNotFoundException', "No customer with number '${number}'.")
            }
            return customer.group(1) == 'GET' ? customerJson(found) : null
        }
        switch (call) {
            case 'POST customers':
                Map body = json(exchange)
                Map credentials = body.remove('credentials') ?: [:]
                return customerJson(addCustomer(body + [login: credentials.login, password: credentials.password, enabled: credentials.enabled, locked: credentials.locked],
                        'login', 'email', 'last_name'))
            case 'POST customer_search':
                Map body = json(exchange)
                def condition = (body.query ?: '') =~ '^(\\w+) = \\{(\\d+)\\}$'
                if (!condition.matches()) {
                    throw new Fault(400, 'MalformedQueryException', "Only 'attribute = {n}' queries are served.")
                }
                def value = body.query_args?.getAt(condition.group(2) as int)
                List<Map> hits = store.customers.values().findAll { it[condition.group(1)] == value }
                def sort = (body.sort_string ?: '') =~ '^(\\w+) (asc|desc)$'
                if (sort.matches()) {
                    hits = hits.sort { it[sort.group(1)] }
                    hits = sort.group(2) == 'desc' ? hits.reverse() : hits
                }
                return [_v: VERSION, _type: 'customer_search_result', count: hits.size(), total: hits.size(),
                        hits: hits.collect { customerJson(it) }]
            default:
                throw new Fault(404, 'ResourcePathNotFoundException', "No data API resource for '${call}'.")
        }
    }

    private Map addCustomer(Map customer, String... required) {
        String missing = required.find { !customer[it] }
        if (missing) {
            throw new Fault(400, 'PropertyValueMissingException', "The property '${missing}' is required.")
        }
        Map added = store.addCustomer(customer)
        if (!added) {
            throw new Fault(400, 'LoginAlreadyInUseException', "The login '${customer.login}' is already in use.")
        }
        added
    }

    private Map findProduct(String id, int status, String type) {
        Map product = store.product(id)
        if (!product) {
            throw new Fault(status, type, "No product with id '${id}'.")
        }
        product
    }

    private static Map productJson(Map product) {
        // currency is always USD in this stub, whatever the product, unlike the real shop API,
        // which answers the currency of the price it found.
        [_v: VERSION, _type: 'product', id: product.id, name: product.name, primary_category_id: product.category,
         price: product.master ? null : product.price, currency: 'USD', c_color: product.color,
         type: product.master ? [master: true] : product.masterId ? [variant: true] : [item: true],
         master: product.masterId ? [master_id: product.masterId] : null,
         inventory: [id: 'inventory', stock_level: product.stock, orderable: product.stock > 0]].findAll { it.value != null }
    }

    /** A customer as both APIs answer it; gender and the other values are given back as they were sent. */
    private static Map customerJson(Map customer) {
        [_v: VERSION, _type: 'customer', customer_no: customer.customer_no, login: customer.login, email: customer.email,
         first_name: customer.first_name, last_name: customer.last_name, birthday: customer.birthday,
         gender: customer.gender, preferred_locale: customer.preferred_locale].findAll { it.value != null }
    }

    private static Map json(HttpExchange exchange) {
        String text = exchange.requestBody.getText('UTF-8')
        text ? new JsonSlurper().parseText(text) : [:]
    }

    /** The pairs of a query string or of a form-encoded body. */
    static Map<String, String> form(String text) {
        (text ?: '').split('&').findAll().collectEntries { String pair ->
            def (key, value) = pair.split('=', 2) as List
            [URLDecoder.decode(key, 'UTF-8'), URLDecoder.decode(value ?: '', 'UTF-8')]
        }
    }

    /** Sends the answer as JSON, or no body when there is none. */
    private static void send(HttpExchange exchange, int status, Map answer, String contentType = 'application/json') {
        if (answer == null) {
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
            return
        }
        Storefront.send(exchange, status, JsonOutput.toJson(answer), "${contentType}; charset=UTF-8")
    }

    static class Fault extends RuntimeException {
        final int status
        final String type

        Fault(int status, String type, String message) {
            super(message)
            this.status = status
            this.type = type
        }
    }
}
