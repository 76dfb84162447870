/*
 * Extends the Geb browser so that requested page classes can be swapped for substitute subclasses
 * listed in a caller-supplied map. Creating, verifying and navigating to pages each pass the
 * requested class through getChildPage first. That lookup returns the mapped subclass, or the
 * class itself when it is unmapped.
 */
package com.melvilor.webtest.geb

import geb.Browser
import geb.Configuration
import geb.Page
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PageSelectingBrowser extends Browser {
	/**
	 * Keys are requested page classes and values are their replacements; the map is stored as
	 * given and is only read afterwards.
	 */
	private final Map<Class<? extends Page>, Class<? extends Page>> overridePages

	private static final Logger LOG = LoggerFactory.getLogger(PageSelectingBrowser)

	PageSelectingBrowser(Map<Class<? extends Page>, Class<? extends Page>> overridePages) {
		super()
		this.overridePages = overridePages
	}

	PageSelectingBrowser(Map props, Configuration config, Map<Class<? extends Page>, Class<? extends Page>> overridePages) {
		super(props, config)
		this.overridePages = overridePages
	}

	PageSelectingBrowser(Configuration config, Map<Class<? extends Page>, Class<? extends Page>> overridePages) {
		super(config)
		this.overridePages = overridePages
	}

	@Override
	/**
	 * Create a new page and initialize it
	 * @param pageType the type of the page to create
	 * @return the newly created page
	 */
	Page createPage(Class<? extends Page> pageType) {
		if (Page.isAssignableFrom(pageType)) {
			// The subclass test above covers only the requested type; the replacement's relation
			// to it is checked inside getChildPage.
			return getChildPage(pageType).newInstance().init(this)
		} else
			throw new IllegalArgumentException("${pageType} is not a subclass of ${Page}")
	}

	@Override
	/**
	 * Checks the browser is at the page that overrides pageType, if any
	 */
	Page at(Class<? extends Page> pageType) {
		// With a mapping from A to B, at(A) runs the at-check of B and returns a B instance.
		Page page = super.at(getChildPage(pageType))
		LOG.debug("at(): {}", page.getClass().toString())
		return page
	}

	@Override
	/**
	 * Navigate to the url specified by the supplied page and set that to the current page
	 */
	Page to(Class<? extends Page> pageType, Object... args) {
		Class pageClass = getChildPage(pageType)
		LOG.debug("To(): {}", pageClass.toString())
		return super.to(pageClass, args)
	}

	/**
	 * @return Overridden implementation of possibleParent, or possibleParent if it isn't overridden
	 */
	private Class<? extends Page> getChildPage(Class<? extends Page> possibleParent) {
		Class type = possibleParent
		if (overridePages.containsKey(possibleParent)) {
			type = overridePages.get(possibleParent)

			// Mapping A to an unrelated class C throws here, so callers never get a page that
			// lacks what A declares.
			if(!possibleParent.isAssignableFrom(type)) {
				throw new IllegalArgumentException("${type} is not a subclass of ${possibleParent}")
			}
			LOG.debug("Overriding Parent:{} to Child Page: {}", possibleParent, type)
		}
		return type
	}
}
