/*
 * Models a product for web tests, adding a category URL segment and a start value to the product
 * data held by AbstractProduct. The nested Builder creates products: builder() fixes the
 * identifier, title and a ProductRequestParameterQuery strategy, chained setters fill the optional
 * fields, and build() calls the strategy-based constructor.
 */
package com.melvilor.webtest.model.product

import com.melvilor.webtest.model.navigation.Breadcrumb
import com.melvilor.webtest.model.query.ProductRequestParameterQuery
import com.melvilor.webtest.model.query.QueryParameterStrategy

class Product extends AbstractProduct {

	final String categoryUrlSegment
	final Integer start

	/**
	 * This form takes a breadcrumb instead of a query strategy, and the builder never uses it.
	 */
	protected Product(
	String title, String categoryUrlSegment,
	ProductIdentifier pid,
	ProductColor color, ProductPrice price, ProductSize size,
	Breadcrumb breadCrumb, Integer start) {

		super(title, color, pid, price, size, breadCrumb)
		this.start = start
		this.categoryUrlSegment = categoryUrlSegment
	}

	protected Product(String title, String categoryUrlSegment, ProductIdentifier pid, ProductColor color, ProductPrice price, ProductSize size,
	QueryParameterStrategy queryStrategy, Integer start, Breadcrumb breadCrumb)
	{
		super(title, color, pid, price, size, queryStrategy, breadCrumb)
		this.start = start
		this.categoryUrlSegment = categoryUrlSegment
	}

	static Builder builder(ProductIdentifier productIdentifier, String title)
	{
		new Builder(productIdentifier, title, new ProductRequestParameterQuery())
	}

	/**
	 * The strategy from the superclass renders the parameters, reading them from this product.
	 */
	String getQueryString() {
		getStrategy().getQueryString(this)
	}

	static class Builder
	{
		protected final String title
		protected final ProductIdentifier pid
		protected final QueryParameterStrategy queryStrategy
		protected ProductColor color
		protected ProductPrice price
		protected ProductSize size
		protected Breadcrumb breadcrumb
		protected String categoryUrlSegment
		protected Integer start

		protected Builder(ProductIdentifier productIdentifier, String title, QueryParameterStrategy queryStrategy)
		{
			this.queryStrategy = queryStrategy
			this.title = title
			this.pid = productIdentifier
		}

		QueryParameterStrategy getQueryStrategy() {
			queryStrategy
		}

		Builder color(ProductColor color)
		{
			this.color = color
			this
		}

		Builder price(ProductPrice price)
		{
			this.price = price
			this
		}

		Builder size(ProductSize size)
		{
			this.size = size
			this
		}

		Builder breadcrumb(Breadcrumb breadcrumb)
		{
			this.breadcrumb = breadcrumb
			this
		}

		// The value is stored as categoryUrlSegment.
		Builder categoryIdentifier(String categoryIdentifier)
		{
			this.categoryUrlSegment = categoryIdentifier
			this
		}

		// Because the parameter is a primitive int, this setter cannot assign null, but start
		// stays null if the setter is never called.
		Builder start(int start)
		{
			this.start = start
			this
		}

		// Any field that was never set is passed as null, and nothing is validated here.
		Product build()
		{
			return new Product(title, categoryUrlSegment, pid, color, price, size, getQueryStrategy(), start, breadcrumb)
		}
	}
}
