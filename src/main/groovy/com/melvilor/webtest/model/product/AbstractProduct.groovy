/*
 * Base for product models that carry a title, an identifier and optional color, size and price,
 * plus a breadcrumb and a query-parameter strategy; the breadcrumb-only constructor gives the empty
 * strategy. Both constructors also index color, size and price into a map keyed by each attribute's
 * own key, which getAttributeMap exposes for lookup.
 */
package com.melvilor.webtest.model.product

import com.melvilor.webtest.model.navigation.Breadcrumb
import com.melvilor.webtest.model.query.EmptyQueryStrategy
import com.melvilor.webtest.model.query.QueryParameterStrategy
import com.melvilor.webtest.model.query.Queryable
import com.google.common.collect.Maps

public abstract class AbstractProduct implements Queryable {
	protected final ProductColor color
	protected final ProductIdentifier pid
	protected final ProductPrice price
	protected final ProductSize size
	protected final Map<String, ProductAttribute> attributes
	protected final Breadcrumb breadCrumb
	protected final String title
	protected final QueryParameterStrategy queryStrategy

	public AbstractProduct(String title, ProductColor color, ProductIdentifier pid, ProductPrice price, ProductSize size, Breadcrumb breadCrumb){
		super()
		this.title = title
		this.color=color
		this.pid=pid
		this.price=price
		this.size=size
		this.breadCrumb = breadCrumb
		// A product built with a breadcrumb gets the empty strategy rather than a null one.
		this.queryStrategy = new EmptyQueryStrategy()

		attributes = Maps.newHashMap()
		// Must run after the map exists; null attributes are skipped, and on a shared key the
		// later put wins (price over size over color).
		this.populateInitialAttributes(color,price,size)
	}
	
	public AbstractProduct(String title, ProductColor color, ProductIdentifier pid, ProductPrice price, ProductSize size, QueryParameterStrategy queryStrategy, Breadcrumb breadCrumb){
		super()
		this.title = title
		this.color=color
		this.pid=pid
		this.price=price
		this.size=size
		this.breadCrumb = breadCrumb
		this.queryStrategy = queryStrategy

		attributes = Maps.newHashMap()
		this.populateInitialAttributes(color,price,size)
	}

	private void populateInitialAttributes(ProductColor color,ProductPrice price,ProductSize size){
		if(color!=null) this.attributes.put(color.getKey(), color)
		if(size!=null) this.attributes.put(size.getKey(), size)
		if(price!=null) this.attributes.put(price.getKey(), price)
	}

	/**
	 * Returns the live map, so callers' changes affect this product.
	 */
	public Map<String, ProductAttribute> getAttributeMap(){
		return this.attributes
	}
	
	public String getTitle(){
		return this.title
	}

	public ProductColor getColor() {
		return color
	}

	public ProductIdentifier getPid() {
		return pid
	}

	public ProductPrice getPrice() {
		return price
	}

	public QueryParameterStrategy getStrategy() {
		return queryStrategy
	}
	
	public ProductSize getSize() {
		return size
	}

	public Breadcrumb getBreadCrumb() {
		return breadCrumb
	}
}
