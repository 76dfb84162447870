package com.melvilor.webtest.model.product

public class ProductPrice implements ProductAttribute {

    final BigDecimal salesPrice
    final BigDecimal basePrice

    public ProductPrice(BigDecimal basePrice, BigDecimal salesPrice) {
        this.basePrice = basePrice
        this.salesPrice = salesPrice
    }

    @Override
    String getAttributeValue() {
        // Groovy converts the BigDecimal to its string form, so 19.99 returns "19.99".
        return getBasePrice()
    }

    @Override
    String getKey() {
        return "price"
    }
}
