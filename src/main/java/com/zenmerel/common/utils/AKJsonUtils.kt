package com.zenmerel.common.utils

import com.google.gson.Gson
import org.json.JSONObject

/**
 * JSON helpers: Gson for objects, org.json for reading single fields of a JSON text. The parse*
 * readers return null (parseJsonBoolean: false) when the text is not a JSON object or lacks the key.
 */
object AKJsonUtils {

    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = try {
        if (json.isNullOrEmpty()) null else gson.fromJson(json, clazz)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)

    /**
     * Like toJson, but "" when the object cannot be written.
     */
    @JvmStatic
    fun safe2Json(any: Any?): String = try {
        gson.toJson(any)
    } catch (e: Exception) {
        ""
    }

    private fun opt(json: String?, key: String): Any? = try {
        JSONObject(json ?: "").opt(key)?.takeIf { it != JSONObject.NULL }
    } catch (e: Exception) {
        null
    }

    /**
     * The value under key as text (a nested object or array as its JSON text).
     */
    @JvmStatic
    fun parseResultString(json: String?, key: String): String? = opt(json, key)?.toString()

    @JvmStatic
    fun parseJsonInt(json: String?, key: String): Int? = when (val v = opt(json, key)) {
        is Number -> v.toInt()
        is String -> v.toIntOrNull()
        else -> null
    }

    @JvmStatic
    fun parseJsonDouble(json: String?, key: String): Double? = when (val v = opt(json, key)) {
        is Number -> v.toDouble()
        is String -> v.toDoubleOrNull()
        else -> null
    }

    @JvmStatic
    fun parseJsonBoolean(json: String?, key: String): Boolean = when (val v = opt(json, key)) {
        is Boolean -> v
        is String -> v.toBoolean()
        else -> false
    }

    @JvmStatic
    fun parseJsonValue(jsonObject: JSONObject?, key: String): String? =
        jsonObject?.opt(key)?.takeIf { it != JSONObject.NULL }?.toString()

    /**
     * The "code" of a {code, message, result} envelope.
     */
    @JvmStatic
    fun parseResultCode(json: String?): Int? = parseJsonInt(json, "code")
}
