/*
 * Adapts an OkHttp upload callback to IAKCallback: transport failures become an UNKNOWN error,
 * HTTP 200 reports success, and any other status is passed on as the exception code.
 */
package com.zalnolio.mine.data.repository

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.http.constant.AKHttpErrorCode
import com.zenmerel.log.AKLogUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class UploadFileCallback(private val callback: IAKCallback<String>) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        AKLogUtil.akLogI("UserInfoRepository", "uploadFile_onFailure====$e")
        callback.onFailed(AKException(AKHttpErrorCode.UNKNOWN, "upload error: ${e.message}"))
    }

    override fun onResponse(call: Call, response: Response) {
        AKLogUtil.akLogI("UserInfoRepository", "uploadFile_onResponse====$response")
        // After closing, only the status code and message are read, never the body.
        response.close()
        when {
            response.code == 200 -> {//success
                // The success payload is the HTTP reason phrase, such as "OK", which OkHttp leaves
                // empty under HTTP/2.
                callback.onSuccess(response.message)
            }
            else -> {//failed
                // Any status other than 200 counts as a failure, including 201 or 204.
                callback.onFailed(AKException(response.code, response.message))
            }
        }
    }
}
