/*
 * Product holds test data for a storefront product and builds the query string used to open its
 * page. The constructors fill different subsets of fields, and getQueryString always begins with
 * pid and adds color, category and start parameters only when they are set.
 */
package com.melvilor.webtest.model

import com.melvilor.webtest.model.query.Queryable

class Product implements Queryable {
    String pid
    String color
    String category
    Integer start

    /**
     * Because this is final, each constructor assigns it exactly once and it cannot change
     * afterward.
     */
    final String productTitle
    String breadcrumb
    BigDecimal salePrice
    String dataId

    Product(String pid, String dataId, String color, String category, Integer start, String productTitle, String breadcrumb, BigDecimal salePrice) {
        this.pid = pid
        this.dataId = dataId
        this.color = color
        this.category = category
        this.start = start
        this.productTitle = productTitle
        this.breadcrumb = breadcrumb
        this.salePrice = salePrice
    }

    Product(String productTitle) {
        this.productTitle = productTitle
    }

    Product(String pid, String productTitle, String breadcrumb, BigDecimal salePrice) {
        this.productTitle = productTitle
        this.breadcrumb = breadcrumb
        this.salePrice = salePrice
        this.pid = pid
    }

    List<String> getBreadcrumbList(){
        // The pipe is escaped because split takes a regex, where a bare pipe would match the empty
        // string.
        return breadcrumb.split('\\|')
    }

    String getQueryString(){
        def pidParam = "pid=${pid}"
        def colorParameter = null
        def dwvar = null
        // Groovy truth leaves start out when it is null or 0.
        def startParam = start ? ("start=${start}") : null
        // if color is selected and category is selected -> "?dwvar_${pid}_color={color}#cgid={category}"
        // if only color is selected -> "?dwvar_${pid}_color={color}"
        // if only category is selected -> "cgid={category}"
        if(color!=null) colorParameter = "dwvar_${pid}_color=${color}"
        if(category!=null && color!=null){
            dwvar = colorParameter+"#cgid=${category}"
        } else if(color!=null){
            dwvar = colorParameter
        } else if(category!=null){
            dwvar = "cgid=${category}"
        }

        // Null parts are dropped; for example, pid 7, color red, category shoes and start 12 give
        // ?pid=7&dwvar_7_color=red#cgid=shoes&start=12.
        def parameters = [pidParam, dwvar, startParam].findAll { if (it!=null) return it }
        return "?"+parameters.join('&')
    }
}
