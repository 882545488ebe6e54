/*
 * Backs the feedback detail screen. It copies picked gallery images and videos into a cache
 * folder, loads the feedback detail, gets batch upload URLs, uploads media, sends chat messages
 * and downloads videos into a local cache. Network calls go through requestDataWithFlow with a
 * repository lambda. On success the result is wrapped in a FeedbackDetailUiState case and sent
 * with sendUiState; on error it goes to sendLoadUiState instead. The repository is injected lazily
 * through Koin and released in onCleared.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import androidx.lifecycle.viewModelScope
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.base.utils.AndroidQTransformUtils
import com.zalnolio.mine.data.repository.HelpAndFeedbackRepositoryImpl
import com.zalnolio.mine.presentation.model.AudioBean
import com.zalnolio.mine.presentation.model.AudioType
import com.zalnolio.mine.presentation.model.UploadFileUrlModel
import com.zalnolio.mine.tools.ToolFile
import com.zenmerel.core.callback.IAKDownloadCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.http.AKHttp
import com.zenmerel.log.AKLogUtil
import com.zenmerel.log.utils.FileUtils
import com.zenmerel.rn.core.updatekit.utils.FileUtils as UpdateKitFileUtils
import com.zenmerel.thing.cloud.utils.AKMediaStoreUtil
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class FeedbackDetailViewModel : BaseMviViewModel<FeedbackDetailState, SingleUiState>() {
    /**
     * Resolved lazily through Koin on first use; onCleared calls onDestroy on it.
     */
    private val helpAndFeedbackRepository: HelpAndFeedbackRepositoryImpl by KoinJavaComponent.inject(
        HelpAndFeedbackRepositoryImpl::class.java
    )

    /**
     * The screen starts in INIT until one of the calls below emits a result.
     */
    override fun initUiState(): FeedbackDetailState {
        return FeedbackDetailState(feedbackDetailUiState = FeedbackDetailUiState.INIT)
    }

    /**
     * 复制相册到反馈文件夹
     */
    fun copyAlbum(medias: List<AKMediaStoreUtil.MediaInfo>?) {
        // File checks and copying run on the IO dispatcher; results are switched to Main before
        // being sent as state.
        viewModelScope.launch(Dispatchers.IO) {
            val cacheDir =
                ToolFile.getDiskCacheDir(GlobalApp.appContext) + File.separator + "feedback" + File.separator
            // No media list: nothing is reported
            if (medias == null) return@launch
            val audioBeanList = ArrayList<AudioBean>()
            try {
                // Only items whose mimeType starts with image/ or video/ are kept; any other item
                // is skipped without notice.
                for (i in medias.indices) {
                    val localFile = File(cacheDir, medias[i].name)
                    if (medias[i].mimeType!!
                            .startsWith("image/") || medias[i].mimeType!!.startsWith(
                            "video/"
                        )
                    ) {
                        val type =
                            if (medias[i].mimeType!!.startsWith("image/")) AudioType.IMAGE else AudioType.VIDEO
                        // A cached copy is reused only when it is a file whose length equals the
                        // media size. For example, a 2048-byte item with a 2048-byte cached file
                        // is reused without copying, while a 1000-byte leftover is deleted and
                        // copied again.
                        if (localFile.exists()) {
                            if (localFile.isFile && localFile.length() == medias[i].size) {
                                audioBeanList.add(
                                    AudioBean(
                                        localFile.absolutePath,
                                        "",
                                        "",
                                        type
                                    )
                                )
                                continue
                            } else {
                                localFile.delete()
                            }
                        }
                        // Copies from the item's content Uri to the cache path; an item whose copy
                        // fails is left out of the list and no error is reported.
                        val isSuccess = AndroidQTransformUtils.copyPublicMedia(
                            GlobalApp.appContext,
                            medias[i].mUri,
                            localFile.absolutePath
                        )
                        if (isSuccess) {
                            audioBeanList.add(AudioBean(localFile.absolutePath, "", "", type))
                        }
                    }
                }
                // The return keeps the fallback emission below from also running after a
                // successful pass.
                withContext(Dispatchers.Main) { sendUiState { copy(feedbackDetailUiState = FeedbackDetailUiState.CopyAlbum(audioBeanList)) } }
                return@launch
            } catch (_: Exception) {
            }
            // An exception anywhere in the loop, including a null mimeType hitting !!, emits an
            // empty list, so items already copied are not reported.
            withContext(Dispatchers.Main) { sendUiState { copy(feedbackDetailUiState = FeedbackDetailUiState.CopyAlbum(ArrayList())) } }
        }
    }

    /**
     * 获取批量上传URL
     */
    fun getBatchUploadUrl(formatList: List<String>) {
        requestDataWithFlow(
            false,
            {
                helpAndFeedbackRepository.getBatchUploadUrl(formatList)
            }, {
                sendUiState { copy(feedbackDetailUiState = FeedbackDetailUiState.GetBatchUploadUrl(it)) }
            },
            {
                sendLoadUiState(LoadUiState.Error(it))
            })
    }

    /**
     * 获取反馈详情
     */
    fun getFeedBackDetail(feedBackId: Int) {
        // This is the only request here that passes true as the first argument; the others pass
        // false.
        requestDataWithFlow(
            true,
            {
                helpAndFeedbackRepository.getFeedBackDetail(feedBackId)
            }, {
                sendUiState { copy(feedbackDetailUiState = FeedbackDetailUiState.GetFeedBackDetail(it)) }
            },
            {
                sendLoadUiState(LoadUiState.Error(it))
            })
    }

    /**
     * The repository is released before the base class clears itself.
     */
    override fun onCleared() {
        helpAndFeedbackRepository.onDestroy()
        super.onCleared()
    }

    /**
     * sendIm 发送数据
     */
    fun sendIm(
        feedBackId: Int,
        message: String,
        images: List<String>?,
        videos: List<String>?
    ) {
        // Both keys are always present, and a null or empty list becomes an empty one, so the JSON
        // looks like {"images":["a.jpg"],"videos":[]}.
        val imVos = mutableMapOf<String, List<String>>()
        if (images?.isNotEmpty() == true) imVos["images"] = images else imVos["images"] = ArrayList<String>()
        if (videos?.isNotEmpty() == true) imVos["videos"] = videos else imVos["videos"] = ArrayList<String>()
        requestDataWithFlow(
            false,
            {
                helpAndFeedbackRepository.sendIm(
                    feedBackId,
                    message,
                    Gson().toJson(imVos)
                )
            },
            {
                sendUiState { copy(feedbackDetailUiState = FeedbackDetailUiState.SendIm(resultData = it)) }
            },
            {
                sendLoadUiState(LoadUiState.Error(it))
            })
    }

    /**
     * 开始下载视频
     */
    fun startDownloadVideo(loadPath: String?, callback: IAKDownloadCallback) {
        // A null or empty path does nothing and the callback is never invoked.
        if (!loadPath.isNullOrEmpty()) {
            AKLogUtil.akLogD(TAG, "startDownloadVideo: $loadPath")
            if (loadPath.lastIndexOf(File.separator) > 0) {
                val fixDir = FileUtils.getDiskCacheDir("feedbackdetail")
                val fileName = loadPath.substring(
                    loadPath.lastIndexOf(File.separator) + 1, loadPath.length
                )
                // The cache path depends only on the last path segment, so two URLs ending in the
                // same name map to the same file.
                val targetUrl = fixDir + File.separator + fileName
                val targetFile = File(targetUrl)
                // An existing file goes straight to onSuccess, without onStart or onProgress and
                // without a size check.
                if (targetFile.exists()) {
                    AKLogUtil.akLogI(TAG, "file exists---path=" + targetFile.path)
                    callback.onSuccess(targetFile)
                } else {
                    // Each download event is logged and then forwarded to the caller's callback.
                    AKHttp.download(
                        loadPath, targetUrl,
                        object : IAKDownloadCallback {
                            override fun onStart() {
                                AKLogUtil.akLogI(TAG, "onStart")
                                callback.onStart()
                            }

                            override fun onProgress(progress: Int) {
                                AKLogUtil.akLogD(TAG, "onProgress: $progress")
                                callback.onProgress(progress)
                            }

                            override fun onSuccess(file: File) {
                                AKLogUtil.akLogI(TAG, "onSuccess: $file")
                                callback.onSuccess(file)
                            }

                            override fun onFailed(akException: AKException?) {
                                AKLogUtil.akLogE(TAG, "onFailed: $akException")
                                // Deleting the target on failure stops a partial file from passing
                                // the existence check on the next call.
                                UpdateKitFileUtils.deleteFile(targetUrl)
                                callback.onFailed(akException)
                            }
                        })
                }
            }
        }
    }

    /**
     * 意见反馈上传文件
     */
    fun upLoadFeedbackMedia(key: Int, format: Map<String, UploadFileUrlModel>) {
        // Uploads the media for the given key using the prepared map of upload URL models; the
        // result becomes UpLoadFeedbackMedia.
        requestDataWithFlow(
            false,
            {
                helpAndFeedbackRepository.upLoadFeedbackMedia(key, format)
            }, {
                sendUiState { copy(feedbackDetailUiState = FeedbackDetailUiState.UpLoadFeedbackMedia(it)) }
            },
            {
                sendLoadUiState(LoadUiState.Error(it))
            })
    }

    companion object {
        /**
         * Tag used for every log line in this class.
         */
        const val TAG = "FeedbackDetailViewModel"
    }
}
