package com.zenmerel.common.http

/**
 * An error the SDK reported through a callback with a code and a message (both as text).
 */
class AKHttpErrorInfoModel {
    var code: String? = null
    var message: String? = null

    override fun toString() = "AKHttpErrorInfoModel(code=$code, message=$message)"
}
