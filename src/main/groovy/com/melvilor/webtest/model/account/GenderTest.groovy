/*
 * Spock data-driven checks that Gender.getGender maps mnemonics to constants, ignoring case, and
 * that each constant reports a fixed numeric value.
 */
package com.melvilor.webtest.model.account

import spock.lang.Specification

class GenderTest extends Specification {

    def "get gender by mnenomic"() {

        expect:
        Gender.getGender(mnemonic) == genderObject

        where:
        mnemonic | genderObject
        "m"      | Gender.MALE
        "M"      | Gender.MALE
        "f"      | Gender.FEMALE
        "F"      | Gender.FEMALE
        "n"      | Gender.UNKNOWN
        ""       | Gender.UNKNOWN
        // Unrecognised, empty and null mnemonics must all fall back to UNKNOWN rather than
        // throwing.
        null     | Gender.UNKNOWN
        // The data API answers with the value's text.
        "1"      | Gender.MALE
        "2"      | Gender.FEMALE
    }

    def "test constructors and values"() {

        expect:
        value == genderObject.getValue()

        where:
        value | genderObject
        1     | Gender.MALE
        2     | Gender.FEMALE
        3     | Gender.UNKNOWN
    }
}
