/*
 * The storefront stand-in's HTML (see Storefront): the layout with its header, mini-cart and
 * navigation, and each page's body, holding just the ids, classes and titles that the page objects
 * look up, with the small script they rely on (jQuery comes from the org.webjars:jquery jar).
 */
package storefront

import groovy.xml.XmlUtil

class Pages {

    static final List<List<String>> ADDRESS_FIELDS = [['firstName', 'First Name'], ['lastName', 'Last Name'],
            ['address1', 'Address 1'], ['address2', 'Address 2'], ['country', 'Country'], ['states_state', 'State'],
            ['city', 'City'], ['zip', 'Zip Code'], ['phone', 'Phone']]
    static final Map<String, String> COUNTRIES = ['': 'Select...', US: 'United States']
    /**
     * This stub offers only five states, so an address in any other state cannot be entered,
     * unlike the storefront's address forms, which list every US state.
     */
    static final Map<String, String> STATES = ['': 'Select...', ID: 'Idaho', MT: 'Montana', OR: 'Oregon', UT: 'Utah', WA: 'Washington']
    static final List<String> CARD_TYPES = ['Visa', 'Master Card', 'American Express', 'Discover']
    static final List<String> MONTHS = ['January', 'February', 'March', 'April', 'May', 'June', 'July', 'August',
            'September', 'October', 'November', 'December']
    static final List<Integer> YEARS = (2015..2035).toList()
    static final String REQUIRED = 'This field is required.'

    /**
     * Typing into a select picks the first option that starts with what was typed, as browsers do;
     * the mini-cart opens on hover and a product is added to it in place; the login fields report a blank value when left; a product tile
     * opens its quick view; choosing a variation shows its availability.
     */
    static final String SCRIPT = '''
$(document).on('keypress', 'select', function (e) {
    var select = this, now = new Date().getTime();
    select.typed = (now - (select.typedAt || 0) < 1000 ? select.typed : '') + String.fromCharCode(e.which).toLowerCase();
    select.typedAt = now;
    $(select.options).each(function (i, option) {
        if (option.text.toLowerCase().indexOf(select.typed) === 0) {
            if (select.selectedIndex !== i) { select.selectedIndex = i; $(select).change(); }
            return false;
        }
    });
    e.preventDefault();
});
$(document).on('mouseover', 'span.mini-cart-label', function () { $('div.mini-cart-content').show(); });
$(document).on('submit', '#dwfrm_product_addtocart', function (e) {
    e.preventDefault();
    $.post(this.action, $(this).serialize(), function (html) { $('#mini-cart').replaceWith(html); });
});
$('#dwfrm_login input[data-required]').on('blur', function () {
    var input = $(this);
    input.next('span.error').remove();
    if (!$.trim(input.val())) { input.after($('<span class="error"/>').text(input.data('required'))); }
});
$('div.product-tile a.thumb-link').on('click', function (e) {
    e.preventDefault();
    $('#QuickViewDialog').remove();
    $('<div id="QuickViewDialog" class="ui-dialog"><div class="ui-dialog-titlebar"><span class="ui-dialog-title">PRODUCT QUICKVIEW</span></div>'
        + '<div class="ui-dialog-content"></div></div>').appendTo('body').find('.ui-dialog-content').load(this.href + '&format=ajax');
});
$(document).on('change', 'div.product-variations select', function () {
    var chosen = this.value !== '';
    $('p.in-stock-msg').toggle(chosen);
    $('#add-to-cart').prop('disabled', !chosen);
});
'''

    /** A storefront page: the title, the header with its account links, mini-cart and navigation, and the body. */
    static String layout(String base, String title, String body, Map customer, List<Map> basket) {
        """<!DOCTYPE html>
<html><head><title>${h(title)}</title></head>
<body>
<div id="header">
  <h1 class="primary-logo"><a href="${base}/Home-Show" title="SiteGenesis">SiteGenesis</a></h1>
  <div class="custinfo">${customer ? """<a class="user-account" href="${base}/Account-Show">${h(customer.first_name)} ${h(customer.last_name)}</a>
    <a class="user-logout" href="${base}/Login-Logout">Logout</a>""" : """<a class="user-register" href="${base}/Account-StartRegister">Register</a>
    <a class="login" href="${base}/Account-Show">Login</a>"""}</div>
  ${miniCart(base, basket)}
  <form action="${base}/Search-Show" method="get" name="simpleSearch"><input type="text" id="q" name="q" value="">
    <input type="submit" name="simplesearch" value="go"></form>
  <div id="navigation"><ul class="menu-category level-1">
    <li class="first"><a class="level-1" href="${base}/Search-Show?cgid=newarrivals">NEW ARRIVALS</a>
      <div class="level-2"><ul><li><a class="level-2" href="${base}/Search-Show?cgid=newarrivals-womens">WOMENS</a></li></ul></div></li>
    <li><a class="level-1" href="${base}/Search-Show?cgid=mens">MENS</a></li>
    <li><a class="level-1" href="${base}/Search-Show?cgid=electronics">ELECTRONICS</a></li>
  </ul></div>
</div>
<div id="main">${body}</div>
<script src="/js/jquery.min.js"></script><script src="/js/storefront.js"></script>
</body></html>"""
    }

    static String miniCart(String base, List<Map> basket) {
        String label = """<span class="mini-cart-label"><a class="mini-cart-link" href="${base}/Cart-Show" title="View Cart">Cart</a></span>"""
        if (!basket) {
            return """<div id="mini-cart"><div class="mini-cart-total">${label} <span class="mini-cart-empty">(0)</span></div></div>"""
        }
        """<div id="mini-cart"><div class="mini-cart-total">${label} <span class="mini-cart-quantity">(${basket.sum { it.quantity }})</span></div>
  <div class="mini-cart-content" style="display:none"><div class="mini-cart-header">Added to Cart</div>
    ${basket.collect { line -> """<div class="mini-cart-product"><div class="mini-cart-name">${productLink(base, line.product)}</div>
      <div class="mini-cart-attributes">${line.product.color ? "Color: ${h(line.product.color)}" : ''}</div>
      <div class="mini-cart-pricing"><span class="label">Qty:</span> <span class="value">${line.quantity}</span>
        <span class="mini-cart-price">${money(line.product.price * line.quantity)}</span></div></div>""" }.join('\n')}
    <div class="mini-cart-totals"><div class="mini-cart-subtotals"><span class="label">Order Subtotal</span>
      <span class="value">${money(subtotal(basket))}</span></div>
      <a class="mini-cart-link-cart button button-fancy-medium" href="${base}/Cart-Show" title="View Cart">View Cart</a>
      <a class="mini-cart-link-checkout" href="${base}/COCustomer-Start" title="Go straight to checkout">Checkout</a></div></div></div>"""
    }

    /** The login form of the account and the checkout; a failed login shows the form error. */
    static String login(String base, String action, String suffix, boolean failed, boolean checkout) {
        String email = "dwfrm_login_username_${suffix}"
        """<div id="primary"><h1>My Account Login</h1>
<form id="dwfrm_login" action="${base}/${action}" method="post">
  ${failed ? '<div class="error-form">Sorry, this does not match our records. Check your spelling and try again.</div>' : ''}
  <div class="form-row"><label for="${email}">Email Address</label><input type="text" class="input-text email-input" id="${email}"
    name="${email}" value="" data-required="Please enter your email address"></div>
  <div class="form-row"><label for="dwfrm_login_password">Password</label><input type="password" class="input-text"
    id="dwfrm_login_password" name="dwfrm_login_password" value="" data-required="Please enter your password"></div>
  <div class="form-row"><input type="checkbox" class="input-checkbox" id="dwfrm_login_rememberme" name="dwfrm_login_rememberme" value="true">
    <label for="dwfrm_login_rememberme">Remember Me</label></div>
  <button type="submit" name="dwfrm_login_login" value="Login">Login</button>
</form>
${checkout ? """<div class="guest-checkout"><form action="${base}/${action}" method="post">
  <button class="primary-btn" type="submit" name="dwfrm_login_unregistered" value="Checkout as Guest">Checkout as Guest</button></form></div>""" : ''}
</div>"""
    }

    static String accountHome(String base, Map customer) {
        """<div id="primary"><h1>My Account <span class="account-welcome">Hello ${h(customer.first_name)} ${h(customer.last_name)}</span></h1>
<ul class="account-options"><li><a href="${base}/Address-List">Addresses</a></li>
  <li><a href="${base}/PaymentInstruments-List">Payment Settings</a></li></ul></div>"""
    }

    static String register(String base, Map values, Map errors) {
        String prefix = 'dwfrm_profile_'
        """<div id="primary"><h1>Create Account</h1>
<form id="RegistrationForm" action="${base}/Account-StartRegister" method="post">
  ${errors.form ? """<div class="error-form">${h(errors.form)}</div>""" : ''}
  ${[['customer_firstname', 'First Name'], ['customer_lastname', 'Last Name'], ['customer_email', 'Email'],
     ['customer_emailconfirm', 'Confirm Email']].collect { field(it[1], prefix + it[0], values[it[0]], errors[it[0]]) }.join('\n')}
  ${[['login_password', 'Password'], ['login_passwordconfirm', 'Confirm Password']].collect {
      field(it[1], prefix + it[0], '', errors[it[0]], 'password') }.join('\n')}
  <div class="form-row"><input type="checkbox" class="input-checkbox" id="${prefix}customer_addtoemaillist"
    name="${prefix}customer_addtoemaillist" value="true"><label for="${prefix}customer_addtoemaillist">Add to email list</label></div>
  <button type="submit" name="dwfrm_profile_confirm" value="Apply">Apply</button>
</form></div>"""
    }

    /** The address book with its create form; an edited address gets its own form instead. */
    static String addresses(String base, List<Map> addresses, Map form) {
        """<div id="primary"><h1>Addresses</h1>
<a class="address-create button" href="${base}/Address-List#edit-address-form">Create New Address</a>
<div class="address-list"><ul>${addresses.collect { a -> """
  <li class="address-tile"><div class="mini-address-title">${h(a.id)}</div>
    <div class="mini-address-name">${h(a.firstName)} ${h(a.lastName)}</div>
    <div class="mini-address-location"><address>${h(a.address1)} ${h(a.address2)}<br>${h(a.city)}, ${h(a.states_state)} ${h(a.zip)}<br>
      ${h(a.country)}<br>Phone: ${h(a.phone)}</address></div>
    <a class="address-edit" href="${base}/Address-Edit?AddressID=${url(a.id)}">Edit</a>
    <a class="address-delete delete" href="${base}/Address-Delete?AddressID=${url(a.id)}"
      onclick="return confirm('Do you want to remove this address?')">Delete</a></li>""" }.join('')}
</ul></div>
<form id="edit-address-form" action="${base}/${form.action}" method="post">
  ${form.error ? """<span class="error-message">${h(form.error)}</span>""" : ''}
  ${field('Address Name', 'dwfrm_profile_address_addressid', form.values.id, form.errors.id)}
  ${addressFields('dwfrm_profile_address_', form.values, form.errors)}
  <button type="submit" name="${form.button}" value="Apply">Apply</button>
  <a class="cancel-button" href="${base}/Address-List">Cancel</a>
</form></div>"""
    }

    static String addressFields(String prefix, Map values, Map errors) {
        ADDRESS_FIELDS.collect { name, label ->
            String id = prefix + name
            name == 'country' ? select(label, id, COUNTRIES, values[name], errors[name]) :
                    name == 'states_state' ? select(label, id, STATES, values[name], errors[name]) :
                            field(label, id, values[name], errors[name])
        }.join('\n')
    }

    static String payments(String base, List<Map> cards) {
        """<div id="primary"><h1>Credit Card Information</h1>
<a class="section-header-note dialogify" href="${base}/PaymentInstruments-Add">Add Credit Card</a>
${cards ? """<ul class="payment-list">${cards.withIndex().collect { card, i -> """
  <li class="${i == 0 ? 'first' : ''}">${h(card.owner)}<br>${h(card.type)}<br>${h(masked(card.number))}<br>Exp. ${card.month}.${card.year}
    <a class="delete button-text" href="${base}/PaymentInstruments-Delete?CreditCardUUID=${card.uuid}"
      onclick="return confirm('Do you want to remove this credit card?')">Delete Card</a></li>""" }.join('')}
</ul>""" : '<p>No saved credit cards.</p>'}</div>"""
    }

    static String paymentForm(String base, String suffix, Map values, Map errors) {
        String prefix = 'dwfrm_paymentinstruments_creditcards_newcreditcard_'
        """<div id="primary"><h1>Add a Credit Card</h1>
<form id="CreditCardForm" action="${base}/PaymentInstruments-Add" method="post">
  ${cardFields(prefix, "number_${suffix}", values, errors)}
  <button id="applyBtn" type="submit" name="dwfrm_paymentinstruments_creditcards_create" value="Apply">Apply</button>
  <a class="button-secondary" href="${base}/PaymentInstruments-List">Cancel</a>
</form></div>"""
    }

    static String cardFields(String prefix, String number, Map values, Map errors) {
        """${field('Name on Card', prefix + 'owner', values.owner, errors.owner)}
  ${select('Type', prefix + 'type', ([''] + CARD_TYPES).collectEntries { [it, it ?: 'Select...'] }, values.type, errors.type)}
  ${field('Number', prefix + number, values.number, errors.number)}
  ${select('Month', prefix + 'month', ['': 'Month'] + (1..12).collectEntries { [it as String, MONTHS[it - 1]] }, values.month, errors.month)}
  ${select('Year', prefix + 'year', ['': 'Year'] + YEARS.collectEntries { [it as String, it as String] }, values.year, errors.year)}"""
    }

    static String product(String base, Map product, Map master, List<Map> colors, String memorySize) {
        String name = h(product.name), image = "${url(product.id)}.jpg"
        boolean orderable = product.stock > 0 && (!product.memorySizes || memorySize in product.memorySizes)
        String variations = ''
        if (colors) {
            variations += """<li class="attribute"><span class="label">Select Color</span><div class="value"><ul class="swatches Color">
${colors.collect { c -> """<li class="selectable${c.id == product.id ? ' selected' : ''}"><a class="swatchanchor" title="${h(c.color)}"
  href="${base}/Product-Show?pid=${url(master.id)}&amp;dwvar_${url(master.id)}_color=${url(c.color)}">${h(c.color)}</a></li>""" }.join('\n')}
${product.color ? """<li class="selected-value">${h(product.color)}</li>""" : ''}</ul></div></li>"""
        }
        if (product.memorySizes) {
            variations += """<li class="attribute"><span class="label">Memory Size</span><div class="value">
<select id="va-memorySize" name="dwvar_${h(product.id)}_memorySize"><option value="">Select Memory Size</option>
${product.memorySizes.collect { """<option value="${h(it)}"${it == memorySize ? ' selected' : ''}>${h(it)}</option>""" }.join('')}</select></div></li>"""
        }
        """<ol class="breadcrumb"><li><a href="${base}/Home-Show">Home</a></li>${Store.CATEGORY_PATHS[product.category].collect { label, id ->
            """<li><a href="${base}/Search-Show?cgid=${url(id)}">${h(label)}</a></li>""" }.join('')}<li><a href="${base}/Product-Show?pid=${url(product.id)}">${name}</a></li></ol>
<div id="pdpMain" class="pdp-main">
<div class="product-col-1 product-image-container">
  <div class="product-primary-image"><img class="primary-image" src="/images/large/${image}" alt="${name}" title="${name}${product.color ? ', ' + h(product.color) : ''}"></div>
  <div id="thumbnails" class="product-thumbnails"><ul><li class="selected"><a href="/images/large/${image}"><img src="/images/small/${image}" alt="${name}"></a></li></ul></div>
</div>
<div class="product-col-2 product-detail">
  <h1 class="product-name">${name}</h1>
  <div class="product-number">Item No. <span>${h(product.id)}</span></div>
  <div id="product-content">
    <div class="product-price">${product.listPrice ? """<span class="price-standard">${money(product.listPrice)}</span> """ : ''}<span class="price-sales">${money(product.price)}</span></div>
    <form id="dwfrm_product_addtocart" action="${base}/Cart-AddProduct" method="post">
      <div class="product-variations"><ul>${variations}</ul></div>
      <input type="hidden" name="pid" value="${h(product.id)}">
      <div class="inventory"><label for="Quantity">Quantity</label><input type="text" class="input-text" id="Quantity" name="Quantity" value="1"></div>
      <div class="availability-msg"><p class="in-stock-msg"${orderable ? '' : ' style="display:none"'}>In Stock</p></div>
      <button id="add-to-cart" type="submit" value="Add to Cart"${orderable ? '' : ' disabled'}>Add to Cart</button>
    </form>
  </div>
</div></div>"""
    }

    /** A search or a category: its refinements and product tiles, or the no-hits message with its own search box. */
    static String search(String base, String q, String cgid, List<Map> hits) {
        String header = cgid && q == null ? "SHOP ${cgid.toUpperCase().replace('-', ' ')}" : 'REFINE SEARCH'
        String breadcrumb = q ? """<div class="breadcrumb"><span class="breadcrumb-result-text">Your search Results for "${h(q)}"</span></div>""" : ''
        if (!hits && q != null || !q && !cgid) {
            return """<div id="primary">${breadcrumb}
<div class="no-hits-content-results">${q ? """<p>We're sorry, no products were found for your search: <span class="no-hits-search-term">${h(q)}</span></p>""" : ''}</div>
<div class="no-hits-search"><form action="${base}/Search-Show" method="get"><input type="text" name="q" value="">
  <button type="submit" name="simplesearch" value="Go">Go</button></form></div></div>"""
        }
        """<div id="secondary" class="refinements"><span class="refinement-header">${header}</span>
<ul class="category-refinements">${hits*.category.unique().collect {
    """<li><a class="refinement-link" href="${base}/Search-Show?cgid=${url(it)}${q ? '&amp;q=' + url(q) : ''}">${h(it)}</a></li>""" }.join('')}</ul></div>
<div id="primary">${breadcrumb}
<ul class="search-result-items">${hits.collect { p -> """
  <li class="grid-tile"><div class="product-tile">
    <div class="product-image"><a class="thumb-link" href="${base}/Product-Show?pid=${url(p.id)}" title="${h(p.name)}">
      <img src="/images/medium/${url(p.id)}.jpg" alt="${h(p.name)}" title="${h(p.name)}"></a></div>
    <div class="product-name"><a class="name-link" href="${base}/Product-Show?pid=${url(p.id)}" title="${h(p.name)}">${h(p.name)}</a></div>
    <div class="product-pricing"><span class="product-sales-price">${money(p.price)}</span></div></div></li>""" }.join('')}
</ul></div>"""
    }

    static String cart(String base, List<Map> basket, boolean loggedIn) {
        if (!basket) {
            return '<div id="primary"><div class="cart-empty"><h1>Your Shopping Cart is Empty</h1></div></div>'
        }
        """<div id="primary"><h1>Shopping Cart</h1>
<form id="cart-items-form" name="dwfrm_cart" action="${base}/Cart-Show" method="post">
<table id="cart-table">${basket.withIndex().collect { line, i -> """
  <tr class="cart-row"><td class="item-details"><div class="name">${productLink(base, line.product)}</div>
    <div class="sku">Item No. ${h(line.product.id)}</div>
    ${line.product.color ? """<div class="attribute" data-attribute="Color"><span class="label">Color:</span> <span class="value">${h(line.product.color)}</span></div>""" : ''}</td>
    <td class="item-quantity">${line.quantity}</td><td class="item-total">${money(line.product.price * line.quantity)}</td>
    <td><button class="button-text" type="submit" name="dwfrm_cart_shipments_i0_items_i${i}_deleteProduct" value="Remove">Remove</button></td></tr>""" }.join('')}
</table>
<div class="cart-order-totals">Subtotal <span class="value">${money(subtotal(basket))}</span></div>
<button type="submit" name="dwfrm_cart_checkoutCart" value="Checkout">Checkout</button>
${loggedIn ? '' : '<button type="submit" name="dwfrm_cart_checkoutAsGuest" value="Checkout as Guest">Checkout as Guest</button>'}
</form></div>"""
    }

    static String shipping(String base, Map values, Map errors, boolean loggedIn) {
        // This stub offers one shipping method, Ground at the fixed Store.SHIPPING price, unlike
        // the storefront's checkout, which offers several methods to choose from.
        String prefix = 'dwfrm_singleshipping_shippingAddress_'
        """<div id="primary"><h1>Shipping</h1>
<form class="checkout-shipping address" id="${prefix[0..-2]}" action="${base}/COShipping-Start" method="post">
<fieldset>${addressFields(prefix + 'addressFields_', values, errors)}
  ${checkbox(prefix + 'useAsBillingAddress', 'Use this address for Billing')}
  ${loggedIn ? checkbox(prefix + 'addToAddressBook', 'Add to Address Book') : ''}
</fieldset>
<div id="shipping-method-list"><fieldset><input class="input-radio" type="radio" id="shipping-method-001" name="${prefix}shippingMethodID"
  value="001" checked><label for="shipping-method-001">Ground ${money(Store.SHIPPING)}</label></fieldset></div>
<button type="submit" name="${prefix}save" value="Continue to Billing &gt;">Continue to Billing</button>
</form></div>"""
    }

    static String billing(String base, String suffix, Map values, Map errors, boolean loggedIn) {
        String prefix = 'dwfrm_billing_billingAddress_'
        """<div id="primary"><h1>Billing</h1>
<form class="checkout-billing address" id="dwfrm_billing" action="${base}/COBilling-Start" method="post">
<fieldset>${addressFields(prefix + 'addressFields_', values, errors)}
  ${field('Email', prefix + 'email_emailAddress', values.email, errors.email)}
  ${loggedIn ? checkbox(prefix + 'addToAddressBook', 'Add to Address Book') : ''}
</fieldset>
<fieldset><input class="input-radio" type="radio" id="is-CREDIT_CARD" name="dwfrm_billing_paymentMethods_selectedPaymentMethodID"
  value="CREDIT_CARD" checked><label for="is-CREDIT_CARD">Credit Card</label>
  ${cardFields('dwfrm_billing_paymentMethods_creditCard_', 'number', values, errors)}
  ${field('Security Code', 'dwfrm_billing_paymentMethods_creditCard_cvn', values.cvn, errors.cvn)}
  ${loggedIn ? checkbox('dwfrm_billing_paymentMethods_creditCard_saveCard', 'Save this card') : ''}
</fieldset>
<button type="submit" name="dwfrm_billing_save" value="Continue to Place Order &gt;">Continue to Place Order</button>
</form></div>"""
    }

    static String review(String base, List<Map> basket) {
        // Sales tax is always shown as $0.00 in this stub, so the order total is just subtotal
        // plus Store.SHIPPING, unlike the storefront, which computes tax for the order.
        BigDecimal subtotal = subtotal(basket)
        """<div id="primary"><h1>Place Order</h1>
<table class="item-list">${basket.collect { """<tr class="cart-row"><td>${productLink(base, it.product)}</td><td>${it.quantity}</td>
  <td>${money(it.product.price * it.quantity)}</td></tr>""" }.join('')}</table>
<table class="order-totals-table"><tr class="order-subtotal"><td>Subtotal</td><td>${money(subtotal)}</td></tr>
  <tr class="order-shipping"><td>Shipping</td><td>${money(Store.SHIPPING)}</td></tr>
  <tr class="order-sales-tax"><td>Sales Tax</td><td>${money(0)}</td></tr>
  <tr class="order-total"><td>Order Total</td><td>${money(subtotal + Store.SHIPPING)}</td></tr></table>
<form action="${base}/COSummary-Submit" method="post"><button type="submit" name="submit" value="Submit Order">Place Order</button></form></div>"""
    }

    /**
     * This stub's confirmation shows only the order number and its lines, unlike the storefront's,
     * which also shows the order's addresses, payment and totals.
     */
    static String confirmation(String base, Map order) {
        """<div id="primary"><h1>Thank you for your order.</h1>
<div class="orderconfirmation_details"><div class="ordernumber"><span class="label">Order Number:</span>
  <span class="value">${order.orderNo}</span></div>
  ${order.lines.collect { """<div class="line-item">${productLink(base, it.product)} x ${it.quantity}</div>""" }.join('')}</div></div>"""
    }

    static String productLink(String base, Map product) {
        """<a href="${base}/Product-Show?pid=${url(product.id)}" title="${h(product.name)}">${h(product.name)}</a>"""
    }

    static String field(String label, String id, Object value, String error, String type = 'text') {
        """<div class="form-row"><label for="${id}">${label}</label><input type="${type}" class="input-text" id="${id}" name="${id}"
  value="${h(value)}">${error ? """<span class="error">${h(error)}</span>""" : ''}</div>"""
    }

    static String select(String label, String id, Map<String, String> options, Object value, String error) {
        """<div class="form-row"><label for="${id}">${label}</label><select class="input-select" id="${id}" name="${id}">${options.collect { k, v ->
            """<option value="${h(k)}"${k == value ? ' selected' : ''}>${h(v)}</option>""" }.join('')}</select>${error ? """<span class="error">${h(error)}</span>""" : ''}</div>"""
    }

    static String checkbox(String name, String label) {
        """<div class="form-row"><input type="checkbox" class="input-checkbox" id="${name}" name="${name}" value="true"><label for="${name}">${label}</label></div>"""
    }

    /** A card number hidden but for its last four digits. */
    static String masked(String number) {
        number.length() > 4 ? '*' * (number.length() - 4) + number[-4..-1] : number
    }

    static BigDecimal subtotal(List<Map> basket) {
        basket.sum { it.product.price * it.quantity }
    }

    static String money(Number amount) {
        String.format('$%,.2f', amount as BigDecimal)
    }

    static String h(Object text) {
        text == null ? '' : XmlUtil.escapeXml(text.toString())
    }

    static String url(Object text) {
        URLEncoder.encode(text.toString(), 'UTF-8')
    }
}
