/*
 * Random numbers for unique test data such as e-mail addresses.
 */
package com.melvilor.webtest.util

class RandomUtil {
    private static final Random RANDOM = new Random()

    /**
     * @return a number from zero inclusive up to max exclusive
     */
    static int getInt(int max) {
        RANDOM.nextInt(max)
    }
}
