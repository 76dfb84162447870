/*
 * Makes a Geb reporting spec use a PageSelectingBrowser, built from the Geb configuration and the
 * child page map, creating it on first access and reusing it afterward.
 */
package com.fenrivik.geb

import geb.Browser
import geb.spock.GebReportingSpec
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class OverridableGebReportingSpec extends GebReportingSpec{
    private static final Logger LOG = LoggerFactory.getLogger(OverridableGebReportingSpec)

    @Override
    Browser createBrowser() {
        LOG.debug("creating new PageSelectingBrowser")
        return new PageSelectingBrowser(createConf(),getChildPageMap())
    }
    @Override
    Browser getBrowser() {
        // Only a null browser triggers creation; later calls return the same instance.
        if (_browser == null) {
            _browser = createBrowser()
        }

        return _browser
    }
    // Subclasses override this to supply the child page mapping for the browser
    Map<String,String> getChildPageMap(){return [:]}
}
