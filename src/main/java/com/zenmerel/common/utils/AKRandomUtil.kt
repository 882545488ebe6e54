package com.zenmerel.common.utils

/**
 * Random ids (letters and digits).
 */
object AKRandomUtil {

    @JvmStatic
    fun generateRandomStr(length: Int): String = AKRandomStringUtil.getRandom(length, TYPE.LETTER_CAPITAL_NUMBER)
}
