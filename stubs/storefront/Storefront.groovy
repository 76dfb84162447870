/*
 * Stand-in for the storefront host, which can't be had here: a plain JDK HttpServer on this
 * machine's loopback address only. `mvn test` starts it before the first spec (gmavenplus execute,
 * see pom.xml) and it stops when the build ends. Under /s/<site>/default/<pipeline> it serves the
 * pages that the page objects look up (their HTML is in Pages), keeps each session by its dwsid
 * cookie, and validates and stores what the forms post. Api serves the OAuth token, shop API and
 * data API paths; both sides share one Store.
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
        String path = exchange.requestURI.path
        if (path ==~ '^(/dw/oauth2/|/s/[^/]+/dw/).*') {
            api.handle(exchange)
            return
        }
        if (path == '/js/jquery.min.js' || path == '/js/storefront.js') {
            send(exchange, 200, path == '/js/storefront.js' ? Pages.SCRIPT : JQUERY, 'application/javascript; charset=UTF-8')
            return
        }
        def pipeline = path =~ '^/s/([^/]+)/default/([\\w-]+)$'
        if (!pipeline.matches()) {
            send(exchange, 404, 'Not Found')
            return
        }
        Visit visit = new Visit(exchange, pipeline.group(1), store)
        String name = pipeline.group(2)
        if (name in PIPELINES) {
            this."${name.replace('-', '')}"(visit)
        } else {
            notFound(visit)
        }
    }

    private static void notFound(Visit visit) {
        visit.show('Page Not Found', '<div id="primary"><h1>Page Not Found</h1></div>', 404)
    }

    static final List<String> PIPELINES = ['Home-Show', 'CustomerService-Show', 'Search-Show', 'Product-Show', 'Cart-AddProduct',
            'Cart-Show', 'Account-Show', 'Account-Login', 'Login-Logout', 'Account-StartRegister', 'Address-List', 'Address-Create',
            'Address-Edit', 'Address-Delete',
            'PaymentInstruments-List', 'PaymentInstruments-Add', 'PaymentInstruments-Delete', 'COCustomer-Start',
            'COShipping-Start', 'COBilling-Start', 'COSummary-Start', 'COSummary-Submit']

    static final String JQUERY = Storefront.getResource('/META-INF/resources/webjars/jquery/3.4.1/jquery.min.js').getText('UTF-8')

    void HomeShow(Visit visit) {
        visit.show('SiteGenesis Online Store', '<div id="homepage-slider"></div>')
    }

    void CustomerServiceShow(Visit visit) {
        // The host's default title for a page of its own: Sites-<site>-Site.
        visit.show("Sites-${visit.site}-Site", '<h1>Customer Service</h1>')
    }

    /** A blank query leads home; otherwise the products whose names hold the query, within the category if one is given. */
    void SearchShow(Visit visit) {
        String q = visit.params.q?.trim(), cgid = visit.params.cgid
        if (q == '' && !cgid) {
            HomeShow(visit)
            return
        }
        List<Map> hits = (cgid ? store.productsIn(cgid) : Store.CATALOG).findAll {
            !it.masterId && (q == null || it.name.toLowerCase().contains(q.toLowerCase()))
        }
        visit.show('Search Results', Pages.search(visit.base, q, cgid, hits))
    }

    /**
     * A product, or the variant of a master that the dwvar_ colour picks; the colour swatches are the master's variants.
     * The ajax format, which the quick view asks for, answers the product's markup alone, without the layout.
     */
    void ProductShow(Visit visit) {
        String pid = visit.params.pid
        Map product = store.product(pid)
        if (!product) {
            notFound(visit)
            return
        }
        String color = visit.params["dwvar_${pid}_color"]
        if (product.master && color) {
            product = Store.CATALOG.find { it.masterId == pid && it.color == color } ?: product
        }
        Map master = product.master ? product : store.product(product.masterId)
        List<Map> colors = master ? Store.CATALOG.findAll { it.masterId == master.id } : product.color ? [product] : []
        String body = Pages.product(visit.base, product, master ?: product, colors, visit.params["dwvar_${pid}_memorySize"])
        visit.params.format == 'ajax' ? send(visit.exchange, 200, body) : visit.show(product.name, body)
    }

    /** Adds an orderable product to the basket and answers with the mini-cart that shows it. */
    void CartAddProduct(Visit visit) {
        Map product = store.product(visit.params.pid)
        int quantity = (visit.params.Quantity ?: '1') as int
        if (product && product.stock > 0 && quantity > 0 && (!product.memorySizes ||
                visit.params["dwvar_${product.id}_memorySize"] in product.memorySizes)) {
            store.addToBasket(visit.session, product, quantity)
        }
        send(visit.exchange, 200, Pages.miniCart(visit.base, visit.basket))
    }

    void CartShow(Visit visit) {
        List<Map> basket = visit.basket
        String remove = visit.params.keySet().find { it ==~ 'dwfrm_cart_shipments_i0_items_i\\d+_deleteProduct' }
        if (remove && basket) {
            int index = (remove =~ 'items_i(\\d+)_')[0][1] as int
            if (index < basket.size()) {
                basket.remove(index)
            }
            visit.redirect('Cart-Show')
            return
        } else if (basket && visit.params.dwfrm_cart_checkoutAsGuest) {
            visit.redirect('COShipping-Start')
            return
        } else if (basket && visit.params.dwfrm_cart_checkoutCart) {
            visit.redirect(visit.customer ? 'COShipping-Start' : 'COCustomer-Start')
            return
        }
        visit.show('Shopping Cart', Pages.cart(visit.base, visit.basket, visit.customer != null))
    }

    /** The account home once logged in, else the login form, which logs in what it is sent. */
    void AccountShow(Visit visit) {
        if (visit.post && visit.customer == null) {
            if (!login(visit)) {
                visit.show('My SiteGenesis Account Login', Pages.login(visit.base, 'Account-Login', visit.suffix, true, false))
                return
            }
            visit.redirect('Account-Show')
            return
        }
        if (visit.customer) {
            visit.show('My SiteGenesis Account Home', Pages.accountHome(visit.base, visit.customer))
        } else {
            visit.show('My SiteGenesis Account Login', Pages.login(visit.base, 'Account-Login', visit.suffix, false, false))
        }
    }

    /**
     * Forms post to pipelines of their own, so that a later visit to the page they stand on asks for it
     * afresh rather than posting them again.
     */
    void AccountLogin(Visit visit) {
        AccountShow(visit)
    }

    private boolean login(Visit visit) {
        String email = visit.params.find { it.key.startsWith('dwfrm_login_username') }?.value
        visit.customer = email && visit.params.dwfrm_login_password ?
                store.login(visit.session, email.trim(), visit.params.dwfrm_login_password) : null
        visit.customer != null
    }

    void LoginLogout(Visit visit) {
        store.logout(visit.session)
        visit.customer = null
        AccountShow(visit)
    }

    /** Registers a customer whose email no account holds yet, and logs the new account in. */
    void AccountStartRegister(Visit visit) {
        Map values = visit.params.findAll { it.key.startsWith('dwfrm_profile_') }.collectEntries { [it.key - 'dwfrm_profile_', it.value.trim()] }
        Map errors = [:]
        if (visit.post) {
            ['customer_firstname', 'customer_lastname', 'customer_email', 'customer_emailconfirm', 'login_password',
             'login_passwordconfirm'].findAll { !values[it] }.each { errors[it] = Pages.REQUIRED }
            if (!errors.customer_emailconfirm && values.customer_emailconfirm != values.customer_email) {
                errors.customer_emailconfirm = 'The email addresses do not match.'
            }
            if (!errors.login_passwordconfirm && visit.params.dwfrm_profile_login_passwordconfirm != visit.params.dwfrm_profile_login_password) {
                errors.login_passwordconfirm = 'The passwords do not match.'
            }
            if (!errors) {
                Map customer = store.addCustomer([login: values.customer_email, email: values.customer_email,
                        password: visit.params.dwfrm_profile_login_password, first_name: values.customer_firstname,
                        last_name: values.customer_lastname, email_list: values.customer_addtoemaillist == 'true'])
                if (customer) {
                    store.login(visit.session, customer.login, customer.password)
                    visit.redirect('Account-Show')
                    return
                }
                errors.form = 'This email address is already in use.'
            }
        }
        visit.show('My SiteGenesis Create Account', Pages.register(visit.base, values, errors))
    }

    /** The address book; its form creates an address whose id no other address of the customer holds. */
    void AddressList(Visit visit) {
        addresses(visit, null)
    }

    void AddressCreate(Visit visit) {
        addresses(visit, null)
    }

    void AddressEdit(Visit visit) {
        addresses(visit, visit.params.AddressID)
    }

    void AddressDelete(Visit visit) {
        if (visit.customer) {
            addressBook(visit).removeAll { it.id == visit.params.AddressID }
        }
        visit.redirect('Address-List')
    }

    private void addresses(Visit visit, String editedId) {
        if (!visit.customer) {
            AccountShow(visit)
            return
        }
        List<Map> book = addressBook(visit)
        Map edited = book.find { it.id == editedId }
        Map form = [action: editedId ? "Address-Edit?AddressID=${Pages.url(editedId)}" : 'Address-Create',
                    button: editedId ? 'dwfrm_profile_address_edit' : 'dwfrm_profile_address_create', values: edited ?: [:], errors: [:]]
        if (visit.post) {
            form.values = address(visit.params, 'dwfrm_profile_address_') + [id: visit.params.dwfrm_profile_address_addressid?.trim() ?: '']
            form.errors = required(form.values, Pages.ADDRESS_FIELDS*.get(0) - 'address2' + 'id')
            if (!form.errors && book.any { it.id == form.values.id && !it.is(edited) }) {
                form.error = 'The address ID is already in use.'
            }
            if (!form.errors && !form.error) {
                edited ? edited.putAll(form.values) : book << form.values
                visit.redirect('Address-List')
                return
            }
        }
        visit.show('My SiteGenesis Addresses', Pages.addresses(visit.base, book, form))
    }

    private static List<Map> addressBook(Visit visit) {
        visit.customer.get('addresses', [])
    }

    void PaymentInstrumentsList(Visit visit) {
        if (!visit.customer) {
            AccountShow(visit)
            return
        }
        visit.show('My SiteGenesis Payment Settings', Pages.payments(visit.base, visit.customer.get('cards', [])))
    }

    /** Saves the card that the form names, once its owner, type, number and expiry are given. */
    void PaymentInstrumentsAdd(Visit visit) {
        if (!visit.customer) {
            AccountShow(visit)
            return
        }
        Map values = [:], errors = [:]
        if (visit.post) {
            values = card(visit.params, 'dwfrm_paymentinstruments_creditcards_newcreditcard_')
            errors = required(values, ['owner', 'type', 'number', 'month', 'year'])
            if (!errors) {
                visit.customer.get('cards', []) << values + [uuid: UUID.randomUUID().toString()]
                visit.redirect('PaymentInstruments-List')
                return
            }
        }
        visit.show('My SiteGenesis Payment Settings', Pages.paymentForm(visit.base, visit.suffix, values, errors))
    }

    void PaymentInstrumentsDelete(Visit visit) {
        visit.customer?.get('cards', [])?.removeAll { it.uuid == visit.params.CreditCardUUID }
        visit.redirect('PaymentInstruments-List')
    }

    /** The checkout's login: a customer logs in, a guest goes on, and one logged in already goes straight to shipping. */
    void COCustomerStart(Visit visit) {
        if (!visit.basket) {
            visit.redirect('Cart-Show')
        } else if (visit.customer || visit.post && (visit.params.dwfrm_login_unregistered || login(visit))) {
            visit.redirect('COShipping-Start')
        } else {
            visit.show('My SiteGenesis Account Login', Pages.login(visit.base, 'COCustomer-Start', visit.suffix, visit.post, true))
        }
    }

    void COShippingStart(Visit visit) {
        String prefix = 'dwfrm_singleshipping_shippingAddress_'
        Map checkout = store.checkout(visit.session)
        Map values = checkout.shipping ?: [:], errors = [:]
        if (!visit.basket) {
            visit.redirect('Cart-Show')
            return
        }
        if (visit.post) {
            values = address(visit.params, prefix + 'addressFields_')
            errors = required(values, Pages.ADDRESS_FIELDS*.get(0) - 'address2')
            if (!errors) {
                checkout.shipping = values
                if (visit.params[prefix + 'useAsBillingAddress']) {
                    checkout.billing = new LinkedHashMap(values)
                }
                visit.redirect('COBilling-Start')
                return
            }
        }
        visit.show('SiteGenesis Checkout', Pages.shipping(visit.base, values, errors, visit.customer != null))
    }

    void COBillingStart(Visit visit) {
        String prefix = 'dwfrm_billing_billingAddress_'
        Map checkout = store.checkout(visit.session)
        Map values = (checkout.billing ?: [:]) + [email: checkout.email ?: visit.customer?.email], errors = [:]
        if (!visit.basket || !checkout.shipping) {
            visit.redirect(visit.basket ? 'COShipping-Start' : 'Cart-Show')
            return
        }
        if (visit.post) {
            values = address(visit.params, prefix + 'addressFields_') + card(visit.params, 'dwfrm_billing_paymentMethods_creditCard_') +
                    [email: visit.params[prefix + 'email_emailAddress']?.trim(), cvn: visit.params.dwfrm_billing_paymentMethods_creditCard_cvn?.trim()]
            errors = required(values, Pages.ADDRESS_FIELDS*.get(0) - 'address2' + ['email', 'owner', 'type', 'number', 'month', 'year', 'cvn'])
            if (!errors) {
                checkout.billing = values.subMap(Pages.ADDRESS_FIELDS*.get(0))
                checkout.email = values.email
                checkout.card = values.subMap(['owner', 'type', 'number', 'month', 'year'])
                visit.redirect('COSummary-Start')
                return
            }
        }
        visit.show('SiteGenesis Checkout', Pages.billing(visit.base, visit.suffix, values, errors, visit.customer != null))
    }

    void COSummaryStart(Visit visit) {
        if (!visit.basket || !store.checkout(visit.session).card) {
            visit.redirect('COShipping-Start')
            return
        }
        visit.show('SiteGenesis Checkout', Pages.review(visit.base, visit.basket))
    }

    void COSummarySubmit(Visit visit) {
        if (!visit.post || !visit.basket || !store.checkout(visit.session).card) {
            visit.redirect('COShipping-Start')
            return
        }
        visit.show('SiteGenesis Checkout Confirmation', Pages.confirmation(visit.base, store.placeOrder(visit.session)))
    }

    private static Map address(Map<String, String> params, String prefix) {
        Pages.ADDRESS_FIELDS.collectEntries { [it[0], params[prefix + it[0]]?.trim() ?: ''] }
    }

    /** A card's fields; the number field's name may carry the session's suffix. */
    private static Map card(Map<String, String> params, String prefix) {
        Map card = ['owner', 'type', 'month', 'year'].collectEntries { [it, params[prefix + it]?.trim() ?: ''] }
        card + [number: (params.find { it.key.startsWith(prefix + 'number') }?.value ?: '').replaceAll('\\s', '')]
    }

    private static Map required(Map values, List<String> names) {
        names.findAll { !values[it] }.collectEntries { [it, Pages.REQUIRED] }
    }

    /** One request to a pipeline: its site, session, parameters (query and posted form) and the customer logged in. */
    static class Visit {
        final HttpExchange exchange
        final String site, base, session
        final boolean post
        final Map<String, String> params
        final Store store
        Map customer

        Visit(HttpExchange exchange, String site, Store store) {
            this.exchange = exchange
            this.site = site
            this.store = store
            base = "/s/${site}/default"
            session = Storefront.session(exchange)
            post = exchange.requestMethod == 'POST'
            params = Api.form(exchange.requestURI.rawQuery) + (post ? Api.form(exchange.requestBody.getText('UTF-8')) : [:])
            customer = store.customer(session)
        }

        List<Map> getBasket() {
            store.baskets[session] ?: []
        }

        /** The session's own suffix of the field names that the host makes unique. */
        String getSuffix() {
            session.replace('-', '').take(10)
        }

        void show(String title, String body, int status = 200) {
            send(exchange, status, Pages.layout(base, title, body, customer, basket))
        }

        void redirect(String location) {
            exchange.responseHeaders.set('Location', location.startsWith('/') || location.startsWith('http') ? location : "${base}/${location}".toString())
            exchange.sendResponseHeaders(302, -1)
            exchange.close()
        }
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
