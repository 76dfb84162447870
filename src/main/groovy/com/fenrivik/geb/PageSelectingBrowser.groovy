/*
 * Lets tests ask for a base Page class while transparently getting a configured subclass in its
 * place. Each entry point (createPage, to, at) follows the same path: it maps the requested
 * class's canonical name through the override map, loads and instantiates that class by name, and
 * rejects it unless it is assignable to the requested type. Only then is the page initialised or
 * handed to the parent Browser. The override map is fixed at construction and shared by every
 * lookup.
 */
package com.fenrivik.geb

import com.fenrivik.geb.exception.NotChildPageException
import com.fenrivik.geb.exception.NotPageObjectException

import geb.Browser
import geb.Configuration
import geb.Page

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * This class will attempt to override an api or parent Page Object at runtime with a custom Page Object.
 * The Custom Page Object MUST subclass the original api or parent Page Object to override it successfully.
 * Else a {@code NotChildPageException} will be thrown. If it cannot be cast to a {@code Page} object,
 * this Browser will throw {@code NotPageObjectException}.
 */
class PageSelectingBrowser extends Browser {
    /**
     * Only used to log a debug message when an override replaces a requested page.
     */
    private static final Logger LOG = LoggerFactory.getLogger(PageSelectingBrowser)

    /**
     * Keys and values are canonical class names; must not be null, because every lookup calls
     * containsKey on it.
     */
    private final Map<String, String> overridePages

    /**
     * Creates a new <tt>PageSelectingBrowser</tt> with a default {@link Driver} and the specified {@link Page} overrides.
     *
     * @param overridePages the {@link Page} overrides
     */
    PageSelectingBrowser(Map<String, String> overridePages) {
        // The parent's default constructor runs first, so only the override map differs from a
        // plain Browser.
        this.overridePages = overridePages
    }

    /**
     * Creates a new <tt>PageSelectingBrowser</tt> with the specified {@link Driver} and the specified {@link Page} overrides.
     *
     * @param props sets the configurable properties on the {@link Browser} instance
     * @param config the Gebconfig configuration object
     * @param overridePages the {@link Page} overrides
     */
    PageSelectingBrowser(Map props, Configuration config, Map<String, String> overridePages) {
        super(props, config)
        this.overridePages = overridePages
    }

    /**
     * Creates a new <tt>PageSelectingBrowser</tt> with a default {@link Driver} and the specified {@link Page} overrides.
     *
     * @param config the Gebconfig
     * @param overridePages the {@link Page} overrides
     */
    PageSelectingBrowser(Configuration config, Map<String, String> overridePages) {
        super(config)
        this.overridePages = overridePages
    }

    /**
     * Overrides the page factory, so any path that builds a page through createPage also gets the
     * override.
     */
    @Override
    public <T extends Page> T createPage(Class<T> pageType) {
        def className = getPageClassName(pageType.getCanonicalName())

        // A mapped class that is not a Page fails when assigned to the Page-typed variable in
        // getAppropriatePageObject; only this method rewraps that cast error as
        // NotPageObjectException.
        try {
            Page page = getAppropriatePageObject(className, pageType)
            // init binds the new instance to this browser before it is returned.
            return page.init(this)
        } catch (ClassCastException e) {
            throw new NotPageObjectException("${className} cannot be casted to a ${pageType.getCanonicalName()} object", e)
        }
    }

    /**
     * Convenience method to the {@link Browser.to()} method. This will use the internal Page Map to override
     * the intended api or parent Page Object with a custom Page Object instance. If the intended
     * api or parent Page Object is not present in the Page Map, then the original Page Object
     * will preside. The Custom Page Object must subclass the intended api or parent Page Object.
     *
     * @param pageType intended api or parent Page Object to be overridden by a custom Page Object
     * @param params Parameters will be passed on to the {@link Page} if supported
     * @return page instance that holds a reference to this browser instance
     */
    public <T extends Page> T to(Class<T> pageType, Object... params) {
        def className = getPageClassName(pageType.getCanonicalName())
        // The instance is built only to validate the override and obtain its class; the parent
        // receives the class, not this object.
        Page page = getAppropriatePageObject(className, pageType)
        // With no explicit return, Groovy returns the value of this last expression.
        super.to(page.class, params)
    }

    /**
     * Convenience method to the {@link Browser.at()} method. This will use the internal Page Map to override
     * the intended api or parent Page Object with a custom Page Object instance. If the intended
     * api or parent Page Object is not present in the Page Map, then the original Page Object
     * will preside. The Custom Page Object must subclass the intended api or parent Page Object.
     * @param pageType intended api or parent Page Object to be overridden by a custom Page Object
     * @return page instance that holds a reference to this browser instance
     */
    public <T extends Page> T at(Class<T> pageType) {
        def className = getPageClassName(pageType.getCanonicalName())
        Page page = getAppropriatePageObject(className, pageType)
        // For example, with the map {"app.LoginPage": "custom.MyLoginPage"}, at(LoginPage) checks
        // that MyLoginPage subclasses LoginPage and then verifies against MyLoginPage.
        super.at(page.class)
    }

    /**
     * Returns the class name of the custom Page Object from the Page Map, if the api or parent Page Object
     * is present there, else it will return the original class name.
     *
     * @param possibleParent intended api or parent Page Object that might not be present in the Page Map
     * @return the class name of the api or custom Page Object
     */
    private String getPageClassName(String possibleParent) {
        String type = possibleParent
        // A name with no entry falls through unchanged, so unmapped pages resolve to themselves.
        if (overridePages.containsKey(possibleParent)) {
            type = overridePages.get(possibleParent)
            LOG.debug("Overriding Parent:{} to Child Page: {}", possibleParent, type)
        }
        return type
    }

    /**
     * This will simply return a {@code Page} instance if the class name provided is a subclass of the
     * intended api or parent Page Object class. Else an NotChildPageException error is thrown.
     *
     * @param className the canonical name of the Page class to be instantiated
     * @param pageType the intended api or parent Page Object class to be overridden
     * @return an instance of the Page Object if the className is a subclass of pageType
     */
    private <T extends Page> T getAppropriatePageObject(String className, Class<T> pageType) {
        // Needs a public no-argument constructor, and the class must be loadable by this class's
        // loader; otherwise the reflection exception propagates unwrapped.
        Page page = Class.forName(className).newInstance()

        // An unmapped page always passes, because a class is assignable to itself.
        if (!(pageType.isAssignableFrom(page.getClass()))) {
            throw new NotChildPageException("${page.getClass().getCanonicalName()} is not a subclass of ${pageType.getCanonicalName()}")
        }

        return page
    }
}
