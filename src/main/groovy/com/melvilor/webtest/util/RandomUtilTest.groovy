/*
 * Spock spec checking that RandomUtil.getInt(n) returns a value from zero inclusive up to n
 * exclusive, run once per where-table row.
 */
package com.melvilor.webtest.util

import spock.lang.Specification
import spock.lang.Unroll

class RandomUtilTest extends Specification {
    /**
     * Unroll reports each table row as its own iteration.
     */
    @Unroll
    def 'make sure that the random number is greater than zero and less than the max since Max is not inclusive'() {
        setup: 'Random Utility requesting a max number'
        def result = RandomUtil.getInt(requetedMax)

        expect: 'random result is less than max and greater than or equal to zero'
        result < max

        and: 'ensure result is greater than equal to 0'
        result >= 0

        where:
        requetedMax | max
        // With a max of 1, only a result of 0 passes both checks.
        1           | 1
        512         | 512
        2000        | 2000

    }
}
