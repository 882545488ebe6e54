package com.zenmerel.common.ext

import android.net.Uri
import com.zenmerel.common.utils.AKJsonUtils
import java.security.MessageDigest
import org.json.JSONObject

/**
 * Extension of AKString Util
 */

const val DEFAULT_VALUE = -1
const val HASH_MD5 = "MD5"
const val HASH_SHA1 = "SHA-1"
const val HASH_SHA256 = "SHA-256"

private val HEX_CHARS = "0123456789ABCDEF".toCharArray()


/**
 * Blank, malformed or out-of-range input returns defValue, which by default cannot be told apart
 * from a parsed "-1".
 */
fun String?.safeToByte(radix: Int = 10, defValue: Byte = DEFAULT_VALUE.toByte()): Byte {
    var result = defValue
    if (!this.isNullOrEmpty()) {
        toByteOrNull(radix)?.let {
            result = it
        }
    }
    return result
}


fun String?.safeToInt(radix: Int = 10, defValue: Int = DEFAULT_VALUE): Int =
    if (this.isNullOrEmpty()) defValue else this.toIntOrNull(radix) ?: defValue

fun String?.safeToLong(radix: Int = 10, defValue: Long = DEFAULT_VALUE.toLong()): Long =
    if (this.isNullOrEmpty()) defValue else this.toLongOrNull(radix) ?: defValue

fun String?.safeToFloat(defValue: Float = DEFAULT_VALUE.toFloat()) =
    if (this.isNullOrEmpty()) defValue else this.toFloatOrNull() ?: defValue

fun String?.safeToDouble(defValue: Double = DEFAULT_VALUE.toDouble()) =
    if (this.isNullOrEmpty()) defValue else this.toDoubleOrNull() ?: defValue

/**
 * get the sum of all the numbers and letters in the string
 */
fun String.sumNumbersAndLetters(): Int {
    // Starts at -1, so an empty string or one with no digits or letters returns -1. Example: "a1"
    // gives -1 + (0 + 97) + 1 = 97.
    var sum = -1
    for ((idx, char) in this.withIndex()) {
        if (char.isDigit()) {
            sum += char.digitToInt()
        } else if (char.isLetter()) {
            // A letter adds its index plus its char code, while a digit adds only its value, so
            // the same letter scores differently at different positions.
            sum += idx + char.code
        }
    }
    return sum
}

/**
 * Parse the string as a URI and put its query parameters into a Map
 */
fun String.toMap(): Map<String, String?> {
    val destMap = hashMapOf<String, String?>()
    val uri = Uri.parse(this)
    val queryParameterNames = uri.queryParameterNames
    queryParameterNames.forEach {
        // A repeated parameter name keeps only its first value.
        destMap[it] = uri.getQueryParameter(it)
    }
    return destMap
}

fun String.isMp4(): Boolean = this.endsWith(".mp4")

/**
 * MD5 hash of the string as a hex string
 */
fun String.md5(): String {
    // Empty input returns "" rather than the MD5 of an empty string.
    return if (this.isEmpty()) {
        ""
    } else try {
        val digest = MessageDigest.getInstance("MD5")
        val result = digest.digest(toByteArray())
        val sb = StringBuilder()
        for (b in result) {
            // Return to hexadecimal (not negative)
            val number = b.toInt() and 0xff
            val str = Integer.toHexString(number)
            // Single hex digits are padded so each byte takes two characters, giving 32 characters
            // in all.
            if (str.length == 1) {
                sb.append("0")
            }
            sb.append(str)
        }
        // Standard 32-bit
        sb.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        // If hashing fails, an empty string is returned.
        ""
    }
}

/**
 * String to JSONObject
 */
fun String.toJson() = JSONObject(this)

/**
 * String to EntityClass
 */
fun <T> String.toJson(clazz: Class<T>): T? = AKJsonUtils.fromJson(this, clazz)
