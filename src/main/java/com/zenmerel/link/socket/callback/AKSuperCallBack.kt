/*
 * Base for callbacks identified by callbackId, with start, error, response and completion hooks
 * for subclasses.
 */
package com.zenmerel.link.socket.callback

import com.zenmerel.link.socket.entity.AKOriginReadData

abstract class AKSuperCallBack(val callbackId: String){
    abstract fun onStart()

    abstract fun onError(e: Exception?)

    abstract fun onResponse(data: AKOriginReadData?)

    abstract fun onCompleted()

    /**
     * Calls onCompleted before onResponse.
     */
    fun onSuccess(data: AKOriginReadData?) {
        onCompleted()
        onResponse(data)
    }
}
