/*
 * Checks that a built Product turns into the query string used for a product details page, with
 * one expected string for each builder row. The rows cover color only, size only, both, and a
 * category with or without a start value.
 */
package com.melvilor.webtest.model.product

import com.melvilor.webtest.model.navigation.Breadcrumb
import spock.lang.Specification
import spock.lang.Unroll

class ProductTest extends Specification {

  /**
   * Unroll reports each where-row as its own test, so a failing case is shown with its own data.
   */
  @Unroll
  void 'Convert Product to Query String for ProductDetailsPage'(instance, queryString) {
    // build() runs here, once for each iteration, on that row's builder.
    expect:
    instance.build().getQueryString() == queryString
    where:
    instance << [
        Product.builder(new ProductIdentifier('12416789', '12416789'), 'Title of Product')
            .color(new ProductColor('Navy', 'GYX')),
        Product.builder(new ProductIdentifier('12416789', '12416789'), 'Title of Product')
            .size(new ProductSize('32'))
            .color(new ProductColor('Navy', 'GYX')),
        Product.builder(new ProductIdentifier('12416789', '12416789'), 'Title of Product')
            .color(new ProductColor('Navy', 'GYX'))
            .size(new ProductSize('32'))
            .categoryIdentifier('my-category-name'),
        Product.builder(new ProductIdentifier('12416789', '12416789'), 'Title of Product')
            .color(new ProductColor('Navy', 'GYX'))
            .start(1)
            .size(new ProductSize('32'))
            .categoryIdentifier('my-category-name'),
        Product.builder(new ProductIdentifier('12416789', '12416789'), 'Title of Product')
            .size(new ProductSize('32')),
        Product.builder(new ProductIdentifier('12416789', '12416789'), 'Title of Product')
            .categoryIdentifier('my-category-name')
            .start(2),
    ]
    // The expected strings pair with the instance rows by position. Row 2 sets size before color
    // but still expects color first. Row 4 sets start before size but expects start last, after
    // the '#cgid' part. With no variation before it, cgid is a plain parameter.
    queryString << [
        '?pid=12416789&dwvar_12416789_color=GYX',
        '?pid=12416789&dwvar_12416789_color=GYX&dwvar_12416789_size=32',
        '?pid=12416789&dwvar_12416789_color=GYX&dwvar_12416789_size=32#cgid=my-category-name',
        '?pid=12416789&dwvar_12416789_color=GYX&dwvar_12416789_size=32#cgid=my-category-name&start=1',
        '?pid=12416789&dwvar_12416789_size=32',
        '?pid=12416789&cgid=my-category-name&start=2',
    ]
  }

  void 'A built Product keeps its breadcrumb beside its query string'() {
    when:
    Product product = Product.builder(new ProductIdentifier('12416789', '12416789'), 'Title of Product')
        .breadcrumb(new Breadcrumb('Home|Mens|Ties'))
        .build()

    then:
    product.getBreadCrumb().getBreadcrumbList() == ['Home', 'Mens', 'Ties']
    product.getQueryString() == '?pid=12416789'
  }
}
