/*
 * Wraps a pipe-delimited breadcrumb string and splits it into its segments.
 */
package com.melvilor.webtest.model.navigation

class Breadcrumb {

    final String encodedBreadcrumb

    Breadcrumb(String encodedBreadcrumb) {
        this.encodedBreadcrumb = encodedBreadcrumb
    }

    List<String> getBreadcrumbList() {
        // The pipe is escaped because split takes a regex; trailing empty segments are dropped, so
        // 'a|b|' gives [a, b].
        encodedBreadcrumb.split('\\|')
    }
}
