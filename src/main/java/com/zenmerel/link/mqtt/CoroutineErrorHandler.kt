/*
 * A coroutine exception handler that only logs uncaught exceptions under the AKMqtt tag.
 * Coroutines look it up by the key passed in, so that key should be CoroutineExceptionHandler.Key.
 */
package com.zenmerel.link.mqtt

import com.zenmerel.log.AKLogUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AKLogUtil.akLogE("AKMqtt", "coroutineException:$exception")
    }
}
