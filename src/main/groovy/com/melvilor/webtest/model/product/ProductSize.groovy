package com.melvilor.webtest.model.product

public class ProductSize implements ProductAttribute {

    final String display
    final String data

    public ProductSize(String display, String data) {
        this.display = display
        this.data = data
    }

    /**
     * The display text also serves as the data value when only one is given.
     */
    public ProductSize(String display) {
        this.display = display
        this.data = display
    }

    @Override
    String getAttributeValue() {
        return getData()
    }

    @Override
    String getKey() {
        return "size"
    }
}
