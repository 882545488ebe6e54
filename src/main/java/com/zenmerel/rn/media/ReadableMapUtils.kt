/*
 * Null-tolerant readers for React Native bridge maps return a default when the map is null, the
 * key is absent or the value is null. The object also has converters to plain Kotlin maps and
 * null-aware equality helpers.
 */
package com.zenmerel.rn.media

import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import java.util.HashMap

object ReadableMapUtils {

    @JvmStatic
    fun getString(map: ReadableMap?, key: String?): String? =
            getStringOr(map, key, null)

    /**
     * A null map returns the default before the key is checked. With a non-null map, a null key
     * throws from the !! assertion. The other readers below use the same condition.
     */
    @JvmStatic
    fun getStringOr(map: ReadableMap?, key: String?, default: String?): String? =
            if (map == null || !map.hasKey(key!!) || map.isNull(key)) default
            else map.getString(key)

    /**
     * A missing or null value reads as 0, so it can't be told apart from a stored 0.
     */
    @JvmStatic
    fun getInt(map: ReadableMap?, key: String?): Int =
            getIntOr(map, key, 0)

    @JvmStatic
    fun getIntOr(map: ReadableMap?, key: String?, default: Int): Int =
            if (map == null || !map.hasKey(key!!) || map.isNull(key)) default
            else map.getInt(key)

    /**
     * Unparseable text falls back to the default: "12" gives 12, while "1.5" or " 7" give the
     * default, since toInt accepts neither decimals nor spaces.
     */
    @JvmStatic
    fun parseIntOr(value: String?, default: Int): Int {
        if (value == null) return default
        return try {
            value.toInt()
        } catch (e: Exception) {
            default
        }
    }

    @JvmStatic
    fun getFloat(map: ReadableMap?, key: String?): Float =
            getFloatOr(map, key, 0f)

    /**
     * Reads the bridge number as a double and narrows it to Float.
     */
    @JvmStatic
    fun getFloatOr(map: ReadableMap?, key: String?, default: Float): Float =
            if (map == null || !map.hasKey(key!!) || map.isNull(key)) default
            else map.getDouble(key).toFloat()

    @JvmStatic
    fun getDouble(map: ReadableMap?, key: String?): Double =
            getDoubleOr(map, key, 0.0)

    @JvmStatic
    fun getDoubleOr(map: ReadableMap?, key: String?, default: Double): Double =
            if (map == null || !map.hasKey(key!!) || map.isNull(key)) default
            else map.getDouble(key)

    @JvmStatic
    fun getBooleanOr(map: ReadableMap?, key: String?, default: Boolean): Boolean =
            if (map == null || !map.hasKey(key!!) || map.isNull(key)) default
            else map.getBoolean(key)

    @JvmStatic
    fun getMap(map: ReadableMap?, key: String?): ReadableMap? =
            if (map == null || !map.hasKey(key!!) || map.isNull(key)) null
            else map.getMap(key)

    @JvmStatic
    fun getArray(map: ReadableMap?, key: String?): ReadableArray? =
            if (map == null || !map.hasKey(key!!) || map.isNull(key)) null
            else map.getArray(key)

    @JvmStatic
    fun getDynamic(map: ReadableMap?, key: String?): Dynamic? =
            getDynamicOr(map, key, null)

    @JvmStatic
    fun getDynamicOr(map: ReadableMap?, key: String?, default: Dynamic?): Dynamic? =
            if (map == null || !map.hasKey(key!!) || map.isNull(key)) default
            else map.getDynamic(key)

    /**
     * An empty map returns null rather than an empty result, and a null string value becomes an
     * empty string.
     */
    @JvmStatic
    fun toStringMap(map: ReadableMap?): Map<String, String>? {
        if (map == null) return null
        val it = map.keySetIterator()
        if (!it.hasNextKey()) return null
        val out = HashMap<String, String>()
        while (it.hasNextKey()) {
            val key = it.nextKey()
            out[key] = map.getString(key) ?: ""
        }
        return out
    }

    @JvmStatic
    fun toIntMap(map: ReadableMap?): Map<String, Int>? {
        if (map == null) return null
        val it = map.keySetIterator()
        // As in toStringMap, an empty map gives null; values are read with getInt without a null
        // check.
        if (!it.hasNextKey()) return null
        val out = HashMap<String, Int>()
        while (it.hasNextKey()) {
            val key = it.nextKey()
            out[key] = map.getInt(key)
        }
        return out
    }

    /* ---------- Small comparison helpers ---------- */

    @JvmStatic
    fun stringsEqual(a: String?, b: String?): Boolean =
            if (a == null && b == null) true
            else if (a == null || b == null) false
            else a == b

    /**
     * Both null counts as equal; otherwise both arrays need the same length and equal elements in
     * the same order, compared with null-safe ==.
     */
    @JvmStatic
    fun stringArraysEqual(a: Array<String?>?, b: Array<String?>?): Boolean {
        return if (a == null && b == null) true
            else if (a == null || b == null) false
            else if (a.size != b.size) false
            else {
                for (i in a.indices) {
                    if (a[i] != b[i]) return false
                }
                true
            }
    }

    /**
     * Equal sizes, plus every key of a mapping to an equal value in b, mean both maps hold the
     * same keys. A key missing from b yields null, which never equals a's non-null value.
     */
    @JvmStatic
    fun stringMapsEqual(a: Map<String, String>?, b: Map<String, String>?): Boolean {
        return if (a == null && b == null) true
            else if (a == null || b == null) false
            else if (a.size != b.size) false
            else {
                for ((key, value) in a) {
                    val other = b[key]
                    if (!stringsEqual(value, other)) return false
                }
                true
            }
    }
}
