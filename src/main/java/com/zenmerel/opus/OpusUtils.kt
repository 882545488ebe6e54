/*
 * Converts 16-bit samples to bytes and back: encoding writes the low byte first, and decoding
 * reads in the platform's native byte order.
 */
package com.zenmerel.opus

import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlin.jvm.JvmStatic

object OpusUtils {

    @JvmStatic
     fun shortArrayToByteArray(shortArray: ShortArray): ByteArray{

        val byteArray = ByteArray(shortArray.size shl 1)

        for(i in shortArray.indices){
            // Masking with 0xffff keeps the bit pattern, so -2 becomes 0xFFFE and is written as
            // 0xFE, then 0xFF.
            val converted = shortArray[i].toInt() and 0xffff
            byteArray[2 * i] = converted.toByte()
            byteArray[2 * i + 1] = (converted shr 8).toByte()
        }

        return byteArray
    }

    fun byteArrayToShortArray(byteArray: ByteArray): ShortArray{

        // Integer division drops an odd trailing byte.
        val shortArray = ShortArray(byteArray.size/2)

        val byteBuffer = ByteBuffer.wrap(byteArray)
        byteBuffer.order(ByteOrder.nativeOrder()).asShortBuffer().get(shortArray)

        return shortArray
    }
}
