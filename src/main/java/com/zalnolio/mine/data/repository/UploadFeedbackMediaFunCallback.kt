/*
 * Handles one file of a multi-file upload: each success adds its path to the shared list, and the
 * outer callback succeeds once the list is as large as the format map. A single failure removes
 * the task by key and reports a generic error.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.mine.presentation.model.UploadFileUrlModel
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.http.constant.AKHttpErrorCode

class UploadFeedbackMediaFunCallback(
    private val resultList: MutableList<String>,
    private val filePath: String,
    private val format: Map<String, UploadFileUrlModel>,
    private val callback: IAKCallback<String>,
    private val repository: HelpAndFeedbackRepositoryImpl,
    private val key: Int
) : IAKCallback<String> {
    override fun onSuccess(result: String?) {
        resultList.add(filePath)
        // With three entries in format, the third success makes the size 3 and fires onSuccess;
        // the path is added even if it is already in the list.
        if (resultList.size == format.size) {
            callback.onSuccess("success")
        }
    }

    override fun onFailed(e: AKException?) {
        repository.removeTask(key)
        callback.onFailed(AKException(AKHttpErrorCode.UNKNOWN, "upload failed."))
    }
}
