/*
 * A customer's placed order; the customer models only list them.
 */
package com.melvilor.webtest.model

class Order {
}
