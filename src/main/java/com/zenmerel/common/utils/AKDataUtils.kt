package com.zenmerel.common.utils

/**
 * Byte helpers of the device protocols; ints are 4 bytes, big-endian (network order).
 */
object AKDataUtils {

    @JvmStatic
    fun intToByteArray(value: Int): ByteArray =
        byteArrayOf((value ushr 24).toByte(), (value ushr 16).toByte(), (value ushr 8).toByte(), value.toByte())

    /**
     * The int in the first 4 bytes (fewer bytes are read as the low end of the value).
     */
    @JvmStatic
    fun toInt(bytes: ByteArray): Int = bytes.take(4).fold(0) { acc, b -> (acc shl 8) or (b.toInt() and 0xff) }

    @JvmStatic
    fun byteMerger(first: ByteArray?, second: ByteArray?): ByteArray = (first ?: ByteArray(0)) + (second ?: ByteArray(0))
}
