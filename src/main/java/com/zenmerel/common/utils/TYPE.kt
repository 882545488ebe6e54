/*
 * Lists character-set choices: letters, capitals, numbers, signs and their combinations.
 */
package com.zenmerel.common.utils

enum class TYPE {
    LETTER, CAPITAL, NUMBER, SIGN, LETTER_CAPITAL, LETTER_NUMBER, LETTER_CAPITAL_NUMBER, LETTER_CAPITAL_NUMBER_SIGN
}
