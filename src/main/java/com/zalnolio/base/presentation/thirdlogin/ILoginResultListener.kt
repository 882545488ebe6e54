/*
 * Callbacks for a login result: success data, cancellation, or error.
 */
package com.zalnolio.base.presentation.thirdlogin

/**
 * Des : 登录回调接口
 */

interface ILoginResultListener<T> {
    fun onSuccess(data: T)
    fun onCancel()
    fun onError(error: String?, errorCode: Int)
}
