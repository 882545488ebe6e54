/*
 * Receives an upload's outcome: a message on success, an AKException on failure.
 */
package com.zalnolio.mine.presentation.api

import com.zenmerel.core.exception.AKException

/**
 * @desc:   上传回调接口
 */

interface IUploadCallback {
    fun onSuccess(message: String?)
    fun onFailed(e: AKException?)
}
