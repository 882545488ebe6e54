/*
 * Converts text to and from hexadecimal strings and keeps no state. The encoders take the string's
 * UTF-8 bytes, or the UTF-16 char codes in convertStringToHex, and emit hex digits. The decoders
 * read their input two characters at a time.
 */
package com.zenmerel.link.utils

object StringToAscii {
    @JvmStatic
    fun str2HexStr(str: String): String {
        val chars = "0123456789ABCDEF".toCharArray()
        val sb = StringBuilder("")
        val bs = str.toByteArray()
        var bit: Int
        for (element in bs) {
            // Masking with 0xF0 drops the sign extension of negative bytes, so the index stays
            // within 0 to 15 and each byte yields two uppercase digits.
            bit = ((element).toInt() and 0x0F0) shr 4
            sb.append(chars[bit])
            bit = (element).toInt() and 0x0F
            sb.append(chars[bit])
        }
        return sb.toString().trim { it <= ' ' }
    }

    fun toHexDigit(int: Int): String {
        return when (int) {
            10 -> "A"
            11 -> "B"
            12 -> "C"
            13 -> "D"
            14 -> "E"
            15 -> "F"
            else -> int.toString()
        }
    }

    // 字符转换为16进制字符串
    fun convertStringToHex(str: String): String {
        val chars = str.toCharArray()
        val hex = StringBuffer()
        for (i in chars.indices) {
            // Codes are lowercase and unpadded, so 'A' gives "41" but a tab (code 9) gives just
            // "9".
            hex.append(Integer.toHexString(chars[i].code))
        }
        return hex.toString()
    }

    // 把16进制字符串转换成字符串
    fun hexStr2Str(hexStr: String): String {
        val digits = "0123456789ABCDEF"
        val bytes: CharArray = hexStr.toCharArray()
        // Integer division drops an odd trailing character, and String(bs) decodes the bytes as
        // UTF-8.
        val bs = ByteArray(hexStr.length / 2)
        var n: Int
        for (i in bs.indices) {
            n = digits.indexOf(bytes[2 * i]) * 16
            n += digits.indexOf(bytes[2 * i + 1])
            bs[i] = (n and 0xff).toByte()
        }
        return String(bs)
    }

    fun hexStrToCharStr(hex: String?): String? {
        if (hex == null) return null
        if (hex.isEmpty()) return ""
        val sb = StringBuilder()
        val bs = ByteArray(hex.length / 2)
        var i = 0
        while (i < bs.size) {
            // Each pair becomes one char with code 0 to 255 directly, with no charset decoding.
            sb.append((hex.substring(2 * i, 2 * i + 2).toInt(16)).toChar())
            i++
        }
        return sb.toString()
    }

    fun parseAscii(str: String): String {
        val sb = StringBuilder()
        val messageBytes = str.toByteArray()
        for (b in messageBytes) {
            // toHex does not pad, so a byte below 16 adds only one digit.
            sb.append(toHex(b.toInt() and 0xFF))
        }
        return sb.toString()
    }

    fun toAscii(str: String): String {
        val sb = StringBuilder()
        val messageBytes = str.toByteArray()
        for (b in messageBytes) {
            sb.append(toHex(b.toInt() and 0xFF))
        }
        return sb.toString() // "234" ==》 323334
    }

    fun toAscii2(str: String): String {
        val sb = StringBuilder()
        val messageBytes = str.toByteArray()
        for (b in messageBytes) {
            // Appends signed decimal byte values, so "234" gives "505152".
            sb.append(b)
        }
        return sb.toString()
    }

    fun toHex(n: Int): String {
        val sb = StringBuilder()
        // Recurses on the quotient: for 50, 50/16 = 3 gives "3", then 50 % 16 = 2 appends "2",
        // giving "32".
        when (val nRemainder = n / 16) {
            0 -> return toHexDigit(n)
            else -> return toHex(nRemainder) + sb.append(toHexDigit(n % 16)).toString()
        }
    }

}
