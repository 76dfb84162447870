/*
 * Color attribute keyed "color", whose attribute value is the label, while the display text may
 * differ from it.
 */
package com.melvilor.webtest.model.product

public class ProductColor implements ProductAttribute {

    final String display
    final String label

    public ProductColor(String display, String label) {
        this.display = display
        this.label = label
    }

    /**
     * The single key serves as both label and display.
     */
    public ProductColor(String key) {
        this.label = key
        this.display = key
    }

    @Override
    String getAttributeValue() {
        return label
    }

    @Override
    String getKey() {
        return "color"
    }
}
