/*
 * Wraps help-and-feedback server calls into AKBaseData results whose state is SUCCESS or ERROR,
 * with any exception converted by AKHttpExceptionHelper. Most methods run a blocking
 * FeedBackManagerApi call on Dispatchers.IO inside a try/catch. The callback-based work (media
 * upload and the device log property write) is turned into suspend functions with
 * suspendCoroutine. For a media upload, upLoadFeedbackMediaFun starts one OkHttp call per file
 * through uploadFile, joins their outcomes into one callback, and keeps the started calls in
 * mFileUploadTask under a caller-chosen key. removeTask, removeBatch and onDestroy cancel and drop
 * those calls while holding the instance lock.
 */
package com.zalnolio.mine.data.repository

import android.util.ArrayMap

import com.zalnolio.mine.domain.repository.HelpAndFeedbackRepository
import com.zalnolio.mine.presentation.api.FeedBackManagerApi
import com.zalnolio.mine.presentation.model.FeedBackDetailModel
import com.zalnolio.mine.presentation.model.FeedBackPageListInfo
import com.zalnolio.mine.presentation.model.UploadBean
import com.zalnolio.mine.presentation.model.UploadFileUrlModel
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.core.iot.sdk.IAKThingController
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.controller.AKThingController
import com.zenmerel.http.constant.AKHttpErrorCode

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

/**
 * Repository implementation holding no state except the upload calls tracked per batch key.
 */
class HelpAndFeedbackRepositoryImpl : HelpAndFeedbackRepository {

    /**
     * Maps a batch key to the calls that batch started; null-returning uploads are never added.
     * upLoadFeedbackMediaFun writes it, and removeTask, removeBatch and onDestroy clear it, each
     * while holding the lock on this.
     */
    var mFileUploadTask: HashMap<Int, List<Call?>> = HashMap()

    /**
     * If the API call throws, the partly built object from the try block is discarded and the
     * catch builds a fresh ERROR result.
     */
    override suspend fun getBatchUploadUrl(formatList: List<String>): AKBaseData<List<UploadBean>> =
        coroutineScope {
            withContext(Dispatchers.IO) {
                try {
                    AKBaseData<List<UploadBean>>().apply {
                        data = FeedBackManagerApi.getBatchUploadUrl(formatList)
                        state = ReqState.SUCCESS
                    }
                } catch (e: Exception) {
                    AKBaseData<List<UploadBean>>().apply {
                        state = ReqState.ERROR
                        exception = AKHttpExceptionHelper.akTransformException(e)
                    }
                }
            }
        }

    /**
     * Follows the same IO/try pattern as the other requests, but the submit call stays on IO while
     * the result object is built on Dispatchers.Main.
     */
    override suspend fun feedBackSubmit(
        type: String,
        position: String?,
        productKey: String?,
        productName: String?,
        detail: String?,
        media: String?,
        email: String?,
        firmwareVersion: String?,
        extendVersion: String?,
        logId: String?,
        phoneModel: String?,
        phoneSystemVerNo: String?
    ): AKBaseData<String> =
        coroutineScope {
            withContext(Dispatchers.IO) {
                try {
                    val result = FeedBackManagerApi.feedBackSubmit(
                        type, position, productKey, productName,
                        detail, media, email, firmwareVersion,
                        extendVersion, logId, phoneModel, phoneSystemVerNo
                    )
                    // The API result is captured first, so only the wrapping is done on Main; the
                    // value then returns through the IO context to the caller.
                    withContext(Dispatchers.Main) {
                        AKBaseData<String>().apply {
                            state = ReqState.SUCCESS
                            data = result
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        AKBaseData<String>().apply {
                            state = ReqState.ERROR
                            exception = AKHttpExceptionHelper.akTransformException(e)
                        }
                    }
                }
            }
        }

    /**
     * Sends a message for one feedback thread; the result holds whatever string the API returns.
     */
    override suspend fun sendIm(
        feedbackId: Int,
        message: String?,
        media: String?
    ): AKBaseData<String> =
        coroutineScope {
            withContext(Dispatchers.IO) {
                try {
                    AKBaseData<String>().apply {
                        data = FeedBackManagerApi.sendIm(feedbackId, message, media)
                        state = ReqState.SUCCESS
                    }
                } catch (e: Exception) {
                    AKBaseData<String>().apply {
                        state = ReqState.ERROR
                        exception = AKHttpExceptionHelper.akTransformException(e)
                    }
                }
            }
        }

    /**
     * Loads the devices that can be chosen for feedback, wrapped with the same SUCCESS/ERROR
     * pattern.
     */
    override suspend fun getDeviceList(): AKBaseData<List<AKDeviceInfo>> =
        coroutineScope {
            withContext(Dispatchers.IO) {
                try {
                    AKBaseData<List<AKDeviceInfo>>().apply {
                        data = FeedBackManagerApi.getDeviceList()
                        state = ReqState.SUCCESS
                    }
                } catch (e: Exception) {
                    AKBaseData<List<AKDeviceInfo>>().apply {
                        state = ReqState.ERROR
                        exception = AKHttpExceptionHelper.akTransformException(e)
                    }
                }
            }
        }

    /**
     * The Boolean data is the API's answer, or null on error.
     */
    override suspend fun feedbackReadHot(): AKBaseData<Boolean> =
        coroutineScope {
            withContext(Dispatchers.IO) {
                try {
                    AKBaseData<Boolean>().apply {
                        data = FeedBackManagerApi.feedbackReadHot()
                        state = ReqState.SUCCESS
                    }
                } catch (e: Exception) {
                    AKBaseData<Boolean>().apply {
                        state = ReqState.ERROR
                        exception = AKHttpExceptionHelper.akTransformException(e)
                    }
                }
            }
        }

    /**
     * Uses the same IO-then-Main shape as feedBackSubmit.
     */
    override suspend fun deleteFeedBack(feedBackIds: List<Int?>): AKBaseData<String> =
        coroutineScope {
            withContext(Dispatchers.IO) {
                try {
                    val result = FeedBackManagerApi.deleteFeedBack(feedBackIds)
                    withContext(Dispatchers.Main) {
                        AKBaseData<String>().apply {
                            state = ReqState.SUCCESS
                            data = result
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        AKBaseData<String>().apply {
                            state = ReqState.ERROR
                            // This is the only transform here that passes an extra code,
                            // FeedBackManagerApi.DELETE_FEEDBACK_ERROR_CODE.
                            exception = AKHttpExceptionHelper.akTransformException(e, FeedBackManagerApi.DELETE_FEEDBACK_ERROR_CODE)
                        }
                    }
                }
            }
        }

    override suspend fun getFeedBackDetail(feedBackId: Int): AKBaseData<FeedBackDetailModel> =
        coroutineScope {
            withContext(Dispatchers.IO) {
                try {
                    AKBaseData<FeedBackDetailModel>().apply {
                        data = FeedBackManagerApi.getFeedBackDetail(feedBackId)
                        state = ReqState.SUCCESS
                    }
                } catch (e: Exception) {
                    AKBaseData<FeedBackDetailModel>().apply {
                        state = ReqState.ERROR
                        exception = AKHttpExceptionHelper.akTransformException(e)
                    }
                }
            }
        }

    /**
     * Paging values go to the API unchanged; no range check is done here.
     */
    override suspend fun getFeedBackList(
        pageNum: Int,
        pageSize: Int
    ): AKBaseData<FeedBackPageListInfo> =
        coroutineScope {
            withContext(Dispatchers.IO) {
                try {
                    AKBaseData<FeedBackPageListInfo>().apply {
                        data = FeedBackManagerApi.getFeedBackList(pageNum, pageSize)
                        state = ReqState.SUCCESS
                    }
                } catch (e: Exception) {
                    AKBaseData<FeedBackPageListInfo>().apply {
                        state = ReqState.ERROR
                        exception = AKHttpExceptionHelper.akTransformException(e)
                    }
                }
            }
        }

    /**
     * Suspends until upLoadFeedbackMediaFun reports the batch. Its finished flag lets at most one
     * of the two callbacks below run per batch.
     */
    suspend fun upLoadFeedbackMedia(
        key: Int,
        format: Map<String, UploadFileUrlModel>
    ): AKBaseData<String> =
        suspendCoroutine { continuation ->
            upLoadFeedbackMediaFun(
                key,
                format,
                object : IAKCallback<String> {
                    // data is the HTTP reason phrase of the response that completed the batch.
                    override fun onSuccess(data: String?) {
                        continuation.resume(
                            AKBaseData<String>().apply {
                                state = ReqState.SUCCESS
                                this.data = data
                            }
                        )
                    }

                    // The exception is passed through as given; no transform is applied, unlike
                    // the IO-based methods.
                    override fun onFailed(exception: AKException?) {
                        continuation.resume(
                            AKBaseData<String>().apply {
                                state = ReqState.ERROR
                                this.exception = exception
                            }
                        )
                    }
                }
            )
        }

    /**
     * Asks the device to upload its log by writing properties through AKThingController, and
     * resumes with the callback's outcome.
     */
    override suspend fun uploadDeviceLog(deviceInfo: AKDeviceInfo): AKBaseData<String>? =
        suspendCoroutine { continuation ->
            val akBase = AKBaseData<String>()
            // Property payload sent to the device; the keys and values are passed as they stand.
            val properties = ArrayMap<String, Any?>().apply {
                put("upload_type", 0)
                put("upload_enable", 1)
            }
            AKThingController.setThingProperty(
                deviceInfo.iotId,
                700,
                properties,
                IAKThingController.Method.SYNC,
                object : IAKCallback<String> {
                    override fun onSuccess(data: String?) {
                        continuation.resume(
                            akBase.apply {
                                state = ReqState.SUCCESS
                                this.data = data
                            }
                        )
                    }

                    override fun onFailed(exception: AKException?) {
                        continuation.resume(
                            akBase.apply {
                                state = ReqState.ERROR
                                this.exception = exception
                            }
                        )
                    }
                }
            )
        }

    /**
     * key groups one batch; format maps each local file path to its upload target. The callback
     * receives one outcome for the whole batch.
     */
    fun upLoadFeedbackMediaFun(
        key: Int,
        format: Map<String, UploadFileUrlModel?>,
        callback: IAKCallback<String>
    ) {
        // Cancels any earlier batch under the same key. OkHttp reports a cancelled call through
        // onFailure, so the old batch's caller gets onFailed, and its removeBatch then finds a
        // different list and leaves this new one alone.
        removeTask(key)
        // The identity of this list is what removeBatch compares against, so it must be the same
        // object that is stored in the map.
        val calls = mutableListOf<Call?>()
        // Upload callbacks arrive on OkHttp threads, so this list is only touched inside
        // synchronized(uploadedPaths).
        val uploadedPaths = arrayListOf<String>()
        // Gates both callbacks so the batch reports at most once, whichever of success or failure
        // comes first.
        val finished = AtomicBoolean(false)
        // A null fileInfo gives a null url, so uploadFile fails at once and returns null.
        format.forEach { (filePath, fileInfo) ->
            uploadFile(
                fileInfo?.url, fileInfo?.requestMethod, filePath,
                fileInfo?.headersMap, object : IAKCallback<String> {
                    override fun onSuccess(data: String?) {
                        // Only the list's size is compared with format.size. An empty map
                        // therefore calls neither onSuccess nor onFailed.
                        val done = synchronized(uploadedPaths) {
                            // Map keys are unique, so each path is added once. For 3 files, the
                            // third success makes the size equal 3.
                            uploadedPaths.add(filePath)
                            uploadedPaths.size == format.size
                        }
                        // Report success once every file of this task has been uploaded
                        if (done && finished.compareAndSet(false, true)) {
                            // Only the message of the last upload to finish is passed on.
                            callback.onSuccess(data)
                            // Passing this batch's own list keeps a newer batch stored under the
                            // same key from being removed.
                            this@HelpAndFeedbackRepositoryImpl.removeBatch(key, calls)
                        }
                    }

                    // Any single file failing fails the whole batch and cancels the calls recorded
                    // for this batch.
                    override fun onFailed(exception: AKException?) {
                        // After a success has been reported, a later failure does nothing because
                        // the flag is already set.
                        if (finished.compareAndSet(false, true)) {
                            callback.onFailed(exception)
                            this@HelpAndFeedbackRepositoryImpl.removeBatch(key, calls)
                        }
                    }
                }
            )?.let {
                // Only calls that were actually enqueued are recorded for cancellation.
                calls.add(it)
            }
        }
        // The map entry is written only after the loop. A synchronous failure inside the loop
        // finds no entry to remove yet, and this line then stores the calls started so far.
        synchronized(this) { mFileUploadTask[key] = calls }
    }

    /**
     * Removes the entry only when the map still holds this exact list. Example: batch A for key 5
     * is replaced by batch B; A's late callback compares list A with B and removes nothing.
     */
    private fun removeBatch(key: Int, calls: List<Call?>) {
        synchronized(this) {
            if (mFileUploadTask[key] === calls) removeTask(key)
        }
    }

    /**
     * Starts one asynchronous upload of a local file. It returns the Call so that it can be
     * cancelled, or returns null after calling onFailed synchronously when the input is invalid.
     */
    fun uploadFile(
        url: String?,
        requestMethod: String?,
        filePath: String?,
        headersMap: Map<String, String>?,
        callback: IAKCallback<String>
    ): Call? {
        // UNKNOWN is used for invalid input and transport failures; HTTP error responses use their
        // status code instead.
        val errorCode = AKHttpErrorCode.UNKNOWN
        // Both url and filePath must be non-empty; otherwise the code falls through to the failure
        // at the end.
        if (!url.isNullOrEmpty() && !filePath.isNullOrEmpty()) {
            // A new client with 60-second read, write and connect timeouts is built for each file.
            val client = OkHttpClient().newBuilder()
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .build()
            // The match is case-sensitive: only exactly "PUT" or "POST" is accepted, and null or
            // "put" fails. The file body is sent with no media type.
            val requestBuilder = when (requestMethod) {
                "PUT" -> Request.Builder().url(url).put(File(filePath).asRequestBody())
                "POST" -> Request.Builder().url(url).post(File(filePath).asRequestBody())
                else -> {
                    callback.onFailed(AKException(errorCode, "upload params invalid."))
                    return null
                }
            }
            // Headers from the upload target, such as signed-URL headers, are added to the request
            // as given.
            headersMap?.forEach { (name, value) ->
                requestBuilder.addHeader(name, value)
            }
            val call = client.newCall(requestBuilder.build())
            call.enqueue(object : Callback {
                // Also reached when the call is cancelled through removeTask.
                override fun onFailure(call: Call, e: IOException) {
                    callback.onFailed(AKException(errorCode, e.message))
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response once the callback returns.
                    response.use {
                        if (it.isSuccessful) {
                            // Any 2xx response counts as success; the body is not read, only the
                            // reason phrase is passed.
                            callback.onSuccess(it.message)
                        } else {
                            // Example: a 403 response becomes AKException(403, reason phrase).
                            callback.onFailed(AKException(it.code, it.message))
                        }
                    }
                }
            })
            // Returned so that upLoadFeedbackMediaFun can track the call and cancel it later.
            return call
        }
        callback.onFailed(AKException(errorCode, "upload params invalid."))
        return null
    }

    /**
     * Cancels every live call recorded for the key and drops the entry. For an unknown key, only
     * the remove runs.
     */
    fun removeTask(key: Int) {
        synchronized(this) {
            mFileUploadTask[key]?.let {
                it.forEach { call ->
                    if (call?.isCanceled() == false) {
                        // Cancelling makes each call report onFailure, which can end its batch
                        // with onFailed.
                        call.cancel()
                    }
                }
            }
            // Removed even when the list was empty or every call had already been cancelled.
            mFileUploadTask.remove(key)
        }
    }

    /**
     * Cancels all pending uploads and clears every batch entry.
     */
    fun onDestroy() {
        // Iterate over a copy, removeTask() removes entries from the map
        synchronized(this) { mFileUploadTask.keys.toList() }.forEach {
            // Each removeTask takes the lock again; Kotlin's synchronized is reentrant, and the
            // copy was made under the lock.
            removeTask(it)
        }
    }
}
