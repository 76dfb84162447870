package com.melvilor.webtest.model

/**
 * @description This is the Interface class for category level abstraction
 *
 */
interface CategoryLevel {
    String getCategory()
}
