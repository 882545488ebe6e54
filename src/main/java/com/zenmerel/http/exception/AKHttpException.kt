/*
 * HTTP failure exception carrying its origin type, URL, status code, error code, message and extra
 * info.
 */
package com.zenmerel.http.exception

/**
 * errMsg has no default, so it must always be passed, and it also becomes the Exception message.
 */
class AKHttpException(
    val type: Type = Type.NATIVE,
    val url: String? = null,
    val statusCode: Int? = null,
    val errCode: Int? = null,
    val errMsg: String?, val info: String? = null
) : Exception(errMsg) {
    enum class Type {
        //For local errors
        NATIVE,

        //Network problems
        NETWORK
    }

    override fun toString(): String {
        return "AKHttpException(type=$type, url=$url, statusCode=$statusCode, errCode=$errCode, " +
                "errMsg=$errMsg info=$info)"
    }
}
