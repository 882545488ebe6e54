/*
 * Downloads a cloud video once its signed URL info arrives. onSuccess clears the target path, sets
 * up a DownloadConfig with the HLS encoding info, and creates a download task on the service's
 * scope. It then collects the task's state flow in a fresh MainScope. Only the Failed, Stopped and
 * Succeed states settle the promise, and each of them also cancels that scope, ending the
 * collection. Earlier states are only logged.
 */
package com.zenmerel.rn.core.akmedia

import android.annotation.SuppressLint
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.log.AKLogUtil
import com.zenmerel.rn.core.utils.RnCallbackMapUtil
import com.zenmerel.thing.cloud.model.AKCloudDownloadUrlInfo
import com.zenmerel.thing.cloud.storage.hls.core.DownloadConfig
import com.zenmerel.thing.cloud.storage.hls.download
import com.zenmerel.thing.cloud.storage.hls.State
import com.facebook.react.bridge.Promise
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * description ： 下载视频 回调处理类
 */

class VideoDownloadCallback(
    private val saveFilePath: String,
    private val service: AKRCTDeviceCloudService,
    private val saveFileName: String,
    private val promise: Promise
) : IAKCallback<AKCloudDownloadUrlInfo>
{


    @SuppressLint("SetTextI18n")
    override fun onSuccess(result: AKCloudDownloadUrlInfo?)
    {
        AKLogUtil.akLogD("AKRCTDeviceCloudService", "onSuccess result: $result")
        // A null result leaves the promise unsettled, because nothing inside this let block runs.
        result?.let {

            // The whole saveFilePath, including any subdirectories, is removed before the
            // download, so files left from an earlier run are gone.
            if(File(saveFilePath).exists()){
                File(saveFilePath).deleteRecursively()
            }

            val m3u8DownloadUrl = it.m3u8SignedDownloadUrl

            val config = DownloadConfig()
            // The encoding parameters from the URL info travel with the task through
            // DownloadConfig.cloudHlsInfo.
            config.cloudHlsInfo = it.encodeParamInfo
            val task =
                download(service, m3u8DownloadUrl, saveFileName, saveFilePath, config)
            // This scope exists only to collect the task's states; cancelling it stops the
            // collection but is not shown to affect the task itself.
            val scope = MainScope()
            task.state()
                .onEach { state ->
                    when (state)
                    {
                        is State.None -> AKLogUtil.akLogD(
                            "AKRCTDeviceCloudService",
                            "开始下载"
                        )
                        is State.Waiting -> AKLogUtil.akLogD(
                            "AKRCTDeviceCloudService",
                            "等待中"
                        )
                        is State.Downloading ->
                        {
                            AKLogUtil.akLogD(
                                "AKRCTDeviceCloudService",
                                "下载中 : ${state.progress.progress()}"
                            )

                        }
                        is State.Failed ->
                        {
                            AKLogUtil.akLogD(
                                "AKRCTDeviceCloudService",
                                "下载失败"
                            )
                            // A failure rejects with code "-1" and a message-only error map, not
                            // with an AKException code.
                            promise.reject("-1",RnCallbackMapUtil.getCommonErrorMap("download fail"))
                            // Cancelling here ends the collection, so no later state reaches this
                            // promise again.
                            scope.cancel()
                        }
                        is State.Stopped ->
                        {
                            AKLogUtil.akLogD(
                                "AKRCTDeviceCloudService",
                                "停止下载"
                            )
                            // A stopped download also rejects with "-1", so JS cannot tell it from
                            // a failure except by the message.
                            promise.reject("-1",RnCallbackMapUtil.getCommonErrorMap("download stop"))
                            scope.cancel()
                        }
                        is State.Succeed ->
                        {
                            AKLogUtil.akLogD(
                                "AKRCTDeviceCloudService",
                                "下载完成"
                            )
                            // Resolves with an empty string; the file sits at saveFilePath under
                            // saveFileName and is not returned.
                            promise.resolve("")
                            scope.cancel()
                        }
                    }
                }
                .launchIn(scope)

            // Starts the task only after launchIn has set up the state collector, so the collector
            // is in place before the task runs.
            task.start()
        }
    }

    override fun onFailed(e: AKException?)
    {
        // Logs the exception as an error before rejecting; the reject code and map are built the
        // same way as in the other callbacks.
        AKLogUtil.akLogE("AKRCTDeviceCloudService", "onFailed e: $e")
        val errMsg = e?.errMsg ?: ""
        val errCode = e?.errCode ?: -9
        promise.reject("${e?.errCode}", RnCallbackMapUtil.getCommonErrorMap(errCode, errMsg))
    }
}
