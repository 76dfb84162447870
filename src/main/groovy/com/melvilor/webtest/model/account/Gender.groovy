/*
 * A customer's gender as the storefront forms take it (a one-letter mnemonic) and as the data API
 * answers it (a number).
 */
package com.melvilor.webtest.model.account

enum Gender {
    MALE(1, 'm'),
    FEMALE(2, 'f'),
    UNKNOWN(3, 'n')

    final int value
    final String mnemonic

    Gender(int value, String mnemonic) {
        this.value = value
        this.mnemonic = mnemonic
    }

    /**
     * @param mnemonic a mnemonic in any case, or a value's text as the data API gives it
     * @return the matching gender, UNKNOWN when nothing matches
     */
    static Gender getGender(String mnemonic) {
        values().find { it.mnemonic.equalsIgnoreCase(mnemonic) || String.valueOf(it.value) == mnemonic } ?: UNKNOWN
    }
}
