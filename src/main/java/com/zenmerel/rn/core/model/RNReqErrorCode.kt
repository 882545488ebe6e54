/*
 * Enumerates request failures, each pairing a negative numeric code with a short message.
 */
package com.zenmerel.rn.core.model

enum class RNReqErrorCode(@JvmField var code: Int, @JvmField var msg: String) {
    REQ_PARAM_MAP_NULL(-20100, "ParamMap == null"),
    REQ_URL_NULL(-20101, "url path  == null"),
    REQ_METHOD_NULL(-20102, "request method  == null");

}
