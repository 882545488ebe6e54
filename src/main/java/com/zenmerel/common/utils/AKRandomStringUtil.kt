/*
 * Builds random strings by drawing each character independently from the pool a TYPE selects,
 * using one shared SecureRandom.
 */
package com.zenmerel.common.utils

import java.security.SecureRandom

/**
 * Random strings drawn from the character classes a TYPE names.
 */
object AKRandomStringUtil {

    private const val LETTER = "abcdefghijklmnopqrstuvwxyz"
    private const val CAPITAL = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
    private const val NUMBER = "0123456789"
    private const val SIGN = "!@#$%^&*()_+-=[]{};:,.<>?"
    private val random = SecureRandom()

    private fun chars(type: TYPE) = when (type) {
        TYPE.LETTER -> LETTER
        TYPE.CAPITAL -> CAPITAL
        TYPE.NUMBER -> NUMBER
        TYPE.SIGN -> SIGN
        TYPE.LETTER_CAPITAL -> LETTER + CAPITAL
        TYPE.LETTER_NUMBER -> LETTER + NUMBER
        TYPE.LETTER_CAPITAL_NUMBER -> LETTER + CAPITAL + NUMBER
        TYPE.LETTER_CAPITAL_NUMBER_SIGN -> LETTER + CAPITAL + NUMBER + SIGN
    }

    @JvmStatic
    fun getRandom(length: Int, type: TYPE): String {
        val pool = chars(type)
        // Each position is uniform over the pool: LETTER_NUMBER draws from 36 characters. Length 0
        // gives "", and a negative length throws.
        return String(CharArray(length) { pool[random.nextInt(pool.length)] })
    }
}
