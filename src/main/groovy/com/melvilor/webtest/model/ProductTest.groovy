/*
 * Checks, as a Spock data-driven test, that Product.getQueryString builds the expected
 * product-details query string for each of seven products, pairing each instance with the expected
 * string at the same position.
 */
package com.melvilor.webtest.model

import spock.lang.Specification
import spock.lang.Unroll

class ProductTest extends Specification {

    /**
     * Each data row is reported as its own test iteration.
     */
    @Unroll
    def 'Convert Product to Query String for ProductDetailsPage'(instance, queryString) {
        // Both where lists must keep the same length and order, or rows pair up wrongly.
        expect:
        instance.getQueryString() == queryString
        where:
        instance << [
                new Product('12345', 'dataId', 'blue', 'mens', 2, '...', '...', 29.99),
                new Product('12345', 'dataId', 'yellow', 'mens', 2, '...', '...', 29.99),
                new Product('12345', 'dataId', 'blue', null, 2, '...', '...', 29.99),
                new Product('12345', 'dataId', 'blue', 'mens', 4, '...', '...', 29.99),
                new Product('12345', 'dataId', 'blue', 'womens', 4, '...', '...', 29.99),
                new Product('12345', 'dataId', null, 'womens', 4, '...', '...', 29.99),
                new Product('12345', '...', '...', 29.99)
        ]
        // Rows show the expected rules: a null category drops the #cgid fragment, a null color
        // drops the color variation so cgid becomes a plain parameter, and the four-argument
        // product yields only pid.
        queryString << ['?pid=12345&dwvar_12345_color=blue#cgid=mens&start=2',
                        '?pid=12345&dwvar_12345_color=yellow#cgid=mens&start=2',
                        '?pid=12345&dwvar_12345_color=blue&start=2',
                        '?pid=12345&dwvar_12345_color=blue#cgid=mens&start=4',
                        '?pid=12345&dwvar_12345_color=blue#cgid=womens&start=4',
                        '?pid=12345&cgid=womens&start=4',
                        '?pid=12345'
        ]
    }

}
