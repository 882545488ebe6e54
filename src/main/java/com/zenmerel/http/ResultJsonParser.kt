/*
 * Unwraps an AKResult envelope from a JSON response and returns only its result field, either
 * converted to a requested type or as raw JSON text. Both methods first parse the whole body into
 * AKResult and check isSuccessful. A failed envelope or any exception ends in a NATIVE
 * AKHttpException that carries the url, the envelope's code (or -1 if parsing failed before there
 * was one), the message and the raw data.
 */
package com.zenmerel.http

import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.http.exception.AKHttpException
import com.zenmerel.http.model.AKResult
import com.zenmerel.http.utils.AKHttpLog
import java.lang.reflect.Type

class ResultJsonParser : BaseGsonParser() {

    /**
     * 解析json
     *
     * @param url 请求的url
     * @param data 需要解析的数据
     * @param type get元素的类型
     */
    @Throws(AKHttpException::class)
    override fun <T> parse(url: String, data: String?, type: Type): T? {
        AKHttpLog.httpLogD("${ResultJsonParser::class.java.simpleName}#parse() data = $data, type = $type")
        var result: AKResult<*>? = null
        var errMsg: String? = null
        try {
            // Parsing against the raw AKResult class leaves result as Gson's generic maps and
            // lists, so it is serialized again and parsed against type to get the caller's
            // concrete type.
            result = gson.fromJson(data, AKResult::class.java)
            if (result.isSuccessful()) {
                AKHttpLog.httpLogD("${ResultJsonParser::class.java.simpleName}#result()  = ${result.result}")
                // A null result serializes to the JSON text null, so the fromJson call below gives
                // back null.
                val resultJson = gson.toJson(result.result)
                return if (resultJson != null){
                    gson.fromJson(resultJson, type)
                }else {
                    null
                }
            } else {
                // A failed envelope throws nothing inside the try; it falls through to the throw
                // below with the server's message.
                errMsg = result.message
            }
        } catch (e: Exception) {
            e.printStackTrace()
            errMsg = e.message
        }
        throw AKHttpException(
            AKHttpException.Type.NATIVE,
            url = url,
            errCode = result?.code ?: -1,
            errMsg = errMsg,
            info = data
        )
    }

    @Throws(AKHttpException::class)
    override fun parseString(url: String, data: String): String? {
        AKHttpLog.httpLogD("${ResultJsonParser::class.java.simpleName}#parse() data = $data")
        var result: AKResult<*>? = null
        var errMsg: String? = null
        try {
            result = gson.fromJson(data, AKResult::class.java)
            if (result.isSuccessful()) {
                AKHttpLog.httpLogD("${ResultJsonParser::class.java.simpleName}#result()  = ${result.result}")
                // The result field is read again by key from the original text instead of being
                // serialized anew; a null from that helper trips the !! and is caught, so it also
                // ends as an AKHttpException.
                return AKJsonUtils.parseResultString(data, "result")!!
            } else {
                errMsg = result.message
            }
        } catch (e: Exception) {
            e.printStackTrace()
            errMsg = e.message
        }
        AKHttpLog.httpLogD("parse errMsg = $errMsg\nresult = $result\ndata = $data")
        throw AKHttpException(
            AKHttpException.Type.NATIVE,
            url = url,
            errCode = result?.code ?: -1,
            errMsg = errMsg,
            info = data
        )
    }
}
