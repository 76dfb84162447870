/*
 * Geb configuration: HtmlUnit with JavaScript on, the storefront on this machine as base URL (host
 * and port from the storefront.host and storefront.port system properties, its path naming the
 * site), reports under target/, and the site name that ChildHomePage's at-checker reads.
 */
import org.openqa.selenium.htmlunit.HtmlUnitDriver

String host = System.getProperty('storefront.host', 'localhost')
String port = System.getProperty('storefront.port', '8089')

siteName = 'RefSite'
baseUrl = "http://${host}:${port}/s/${siteName}/"
driver = { new HtmlUnitDriver(true) }
reportsDir = 'target/geb-reports'

// The mini-cart's empty label is only there while the cart is empty, so a look for it waits briefly.
waiting {
    presets {
        miniCart {
            timeout = 1
        }
    }
}
