/*
 * Wraps a response code, message and result; only a non-null code of 0 counts as success.
 */
package com.zenmerel.http.model

data class AKResult<out T>(var code: Int?, var message: String?, val result: T?) {
    fun isSuccessful(): Boolean {
        return code != null && code == 0
    }

    override fun toString(): String {
        return "AKResult(code=$code, msg=$message, result=$result)"
    }
}
