/*
 * Geb page object for the Business Manager welcome page: the at check waits for the browser title
 * and the header instance text, and content closures find menu links, titles, breadcrumbs and
 * profiler buttons by text, href or name.
 */
package com.melvilor.webtest.page.businessManager

import geb.Page

class bmLandingPage extends Page{
    static url = "https://bm-sandbox.example/on/demandware.store/Sites-Site/default/ViewApplication-DisplayWelcomePage#BM_Callout"

    static at = {
        // lets verify we are on the right page.
        waitFor {
            title.contains("Demandware Business Manager")
            $("div#bm_header_instance").text().contains("Instance")
        }
    }

    static content = {
        leftNavLink { String content -> $('td.leftmenutxt a', text: contains(content)) }
        overviewTitle { String title -> $('td.overview_title').text().contains(title) }
        subtitleLink(required: false) { String link -> $('td.overview_subtitle a', text: contains(link)) }
        breadcrumb(required: false) { String link -> $('td.breadcrumb').text().contains(link) }

        // a link inside a table cell whose href contains "link"
        innerLink(required: false) { String link -> $('tr td a', href: contains(link)) }

        // System profiler stuff
        refreshProfiler(required: false) { $('input.button', name: 'refresh') }
        resetSensors(required: false) { $('input.button', name: 'clear') }
        backButton(required: false) { $('input.button', name: 'back') }
    }
}
