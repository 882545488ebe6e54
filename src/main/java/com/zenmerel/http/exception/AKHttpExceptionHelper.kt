/*
 * Turns any Exception into an AKException stamped with an API code, either returning it or
 * delivering it to a callback on the main thread.
 */
package com.zenmerel.http.exception

import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.http.constant.AKHttpErrorCode

object AKHttpExceptionHelper {

/**
 * Known types keep their message, error code and info, and anything else gets UNKNOWN as its error
 * code; e.g. an AKHttpException with errMsg "x" and errCode 5 becomes AKException(20300, "x", 5,
 * null).
 */
fun akTransformException(e: Exception, apiCode: Int = AKHttpErrorCode.UNKNOWN): AKException {
    return when (e) {
        is AKHttpException -> {
            AKException(
                apiCode,
                e.errMsg, e.errCode, e.info
            )
        }
        is AKException -> {
            AKException(apiCode, e.errMsg, e.errCode, e.info)
        }
        else -> {
            AKException(apiCode, e.message, AKHttpErrorCode.UNKNOWN)
        }
    }
}

/**
 * Same mapping as akTransformException, but posted via AKGlobalCoroutine.runOnMain to
 * callback.onFailed; with a null callback nothing is reported.
 */
fun <T> executeException(e: Exception, callback: IAKCallback<T>?, apiCode: Int = AKHttpErrorCode.UNKNOWN) {
    AKGlobalCoroutine.runOnMain {
        when (e) {
            is AKHttpException -> {
                callback?.onFailed(
                    AKException(
                        apiCode,
                        e.errMsg, e.errCode, e.info
                    )
                )
            }
            is AKException -> {
                callback?.onFailed(
                    AKException(
                        apiCode,
                        e.errMsg, e.errCode, e.info
                    )
                )
            }
            else -> {
                callback?.onFailed(AKException(apiCode, e.message, AKHttpErrorCode.UNKNOWN))
            }
        }

    }
}
}
