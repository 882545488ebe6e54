/*
 * Callback that receives a typed success result, or an error message with a numeric code.
 */
package com.zalnolio.base.presentation.pay

interface IPayResultListener<T> {

    fun onSuccess(data: T)

    fun onError(errorMsg: String?, errorCode: Int)
}
