/*
 * The storefront stand-in's one in-memory store (see Storefront), shared by its pages and its APIs:
 * the small catalog of the products the specs name, the customers with their addresses and cards,
 * each session's basket, login and checkout, and the orders placed.
 */
package storefront

class Store {

    /** Only the products that the specs and their data name; a variant points at its master. */
    static final List<Map> CATALOG = [
            [id: '25752235', name: 'Checked Silk Tie', category: 'mens-accessories-ties', price: 29.99, listPrice: 39.99, master: true, stock: 0],
            [id: '682875540326-1', name: 'Checked Silk Tie', category: 'mens-accessories-ties', price: 29.99, listPrice: 39.99, masterId: '25752235', color: 'Citrine', stock: 50],
            [id: '682875719029-1', name: 'Checked Silk Tie', category: 'mens-accessories-ties', price: 29.99, listPrice: 39.99, masterId: '25752235', color: 'Canary', stock: 50],
            [id: '682875090845', name: 'Striped Silk Tie', category: 'mens-accessories-ties', price: 29.99, color: 'Red', stock: 50],
            [id: 'apple-ipod-touch', name: 'Apple iPod Touch', category: 'electronics-digital-media-players', price: 229.00, memorySizes: ['8 GB'], stock: 50],
    ]

    /** Each catalog category's breadcrumb from the top: the names shown and the categories they link to. */
    static final Map<String, Map<String, String>> CATEGORY_PATHS = [
            'mens-accessories-ties': [Mens: 'mens', Accessories: 'mens-accessories', Ties: 'mens-accessories-ties'],
            'electronics-digital-media-players': [Electronics: 'electronics', 'iPod & MP3 Players': 'electronics-digital-media-players'],
    ]

    /** The one shipping method's cost. */
    static final BigDecimal SHIPPING = 7.99

    final Map<String, Map> customers = [:]
    final Map<String, List<Map>> baskets = [:]
    final Map<String, String> logins = [:]
    final Map<String, Map> checkouts = [:]
    final List<Map> orders = []
    private int lastCustomerNo = 0
    private int lastOrderNo = 0

    Map product(String id) {
        CATALOG.find { it.id == id }
    }

    /** The products in a category or in any of its subcategories, whose ids extend the category's id. */
    List<Map> productsIn(String category) {
        CATALOG.findAll { it.category == category || it.category.startsWith(category + '-') }
    }

    /** Adds a customer whose login no other customer holds, or gives null. */
    synchronized Map addCustomer(Map customer) {
        if (customers.values().any { it.login.equalsIgnoreCase(customer.login) }) {
            return null
        }
        customer.customer_no = String.format('%08d', ++lastCustomerNo)
        customers[customer.customer_no] = customer
        customer
    }

    /** The session's basket lines, each a product and its quantity. */
    synchronized List<Map> addToBasket(String session, Map product, int quantity) {
        List<Map> basket = baskets.get(session, [])
        Map line = basket.find { it.product.id == product.id }
        if (line) {
            line.quantity += quantity
        } else {
            basket << [product: product, quantity: quantity]
        }
        basket
    }

    /** Logs the session in as the customer whose login and password these are, or gives null. */
    synchronized Map login(String session, String login, String password) {
        Map customer = customers.values().find { it.login?.equalsIgnoreCase(login) && it.password == password }
        if (customer) {
            logins[session] = customer.customer_no
        }
        customer
    }

    /** The customer the session is logged in as, while that account exists. */
    Map customer(String session) {
        customers[logins[session]]
    }

    synchronized void logout(String session) {
        logins.remove(session)
        checkouts.remove(session)
    }

    /** The session's checkout: its shipping and billing addresses, email and card. */
    synchronized Map checkout(String session) {
        checkouts.get(session, [:])
    }

    /** Turns the session's basket and checkout into an order. */
    synchronized Map placeOrder(String session) {
        Map order = checkouts.remove(session) + [orderNo: String.format('%08d', ++lastOrderNo), lines: baskets.remove(session),
                customer_no: logins[session]]
        orders << order
        order
    }
}
