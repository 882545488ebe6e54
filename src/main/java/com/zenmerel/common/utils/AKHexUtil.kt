package com.zenmerel.common.utils

/**
 * Hex text of bytes for logs.
 */
object AKHexUtil {

    /**
     * Two upper-case digits a byte, space separated, without "0x": "0A FF 10".
     */
    @JvmStatic
    fun printBytesToHexStringNo0x(bytes: ByteArray?): String =
        bytes?.joinToString(" ") { "%02X".format(it) } ?: ""
}
