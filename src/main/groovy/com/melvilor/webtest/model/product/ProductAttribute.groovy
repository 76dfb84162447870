/*
 * Contract for a product attribute that exposes a key and its value.
 */
package com.melvilor.webtest.model.product

interface ProductAttribute
{
	String getKey()

	String getAttributeValue()
}
