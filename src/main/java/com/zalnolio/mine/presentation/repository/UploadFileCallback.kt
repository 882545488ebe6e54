/*
 * Finishes an upload that was started with a prepared upload model. Both local temporary files are
 * deleted whatever the outcome, and then the waiting coroutine is resumed with the caller's
 * AKBaseData. On success the data is the model's file UUID, not the server message.
 */
package com.zalnolio.mine.presentation.repository

import com.zalnolio.mine.presentation.api.IUploadCallback
import com.zalnolio.mine.presentation.model.AppUploadUrlModel
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.exception.AKException
import com.zenmerel.log.utils.FileUtils
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UploadFileCallback(
    private val copyFile: File, private val outputFile: File,
    private val continuation: Continuation<AKBaseData<String>>,
    private val baseData: AKBaseData<String>,
    private val model: AppUploadUrlModel?,
) : IUploadCallback {

    override fun onSuccess(message: String?) {
        // Deletion errors are printed and swallowed, so the coroutine is still resumed after a
        // failed delete.
        try {
            FileUtils.delete(copyFile)
            FileUtils.delete(outputFile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        baseData.state = ReqState.SUCCESS
        // A null model yields null data even though the state is SUCCESS.
        baseData.data = model?.fileUuid
        continuation.resume(baseData)
    }

    override fun onFailed(e: AKException?) {
        try {
            FileUtils.delete(copyFile)
            FileUtils.delete(outputFile)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        baseData.state = ReqState.ERROR
        baseData.exception = e
        continuation.resume(baseData)
    }
}
