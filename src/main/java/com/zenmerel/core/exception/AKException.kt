/*
 * Exception holding an error code, message, sub-code and info; the shorter constructors default
 * the code to -1 and info to an empty string, and message returns errMsg.
 */
package com.zenmerel.core.exception

data class AKException(
    var errCode: Int? = -1,
    var errMsg: String? = null,
    var subCode:Int? = null,
    var info: String? = ""
) : Exception() {

    constructor(errMsg: String?) : this(-1, errMsg, null, "")

    constructor(errCode: Int?, errMsg: String?) : this(errCode, errMsg, null, "")

    override val message: String?
        get() = errMsg

    fun getDisplayMsg(): String {
        // Concatenation prints null fields as "null", so errMsg null with errCode 5 gives
        // "null(code:5)".
        return errMsg  + "(code:" + errCode +  ")"
    }

    override fun toString(): String {
        return "AKException(errCode=$errCode, errMsg='$errMsg',subCode=$subCode, info='$info')"
    }


}
