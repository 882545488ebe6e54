/*
 * Backs the problem-feedback screen by turning its actions into repository calls and publishing
 * each result in the screen state. Every public action goes through requestDataWithFlow with the
 * same shape. On success, the ui state inside ProblemFeedbackState is replaced with a case that
 * carries the result. On failure, the error goes to the separate load state as LoadUiState.Error.
 * All requests use the injected feedback repository except the app-log upload, which uses
 * UserInfoRepository.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.mine.data.repository.HelpAndFeedbackRepositoryImpl
import com.zalnolio.mine.presentation.model.UploadFileUrlModel
import com.zalnolio.mine.presentation.repository.UserInfoRepository
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import org.koin.java.KoinJavaComponent

class ProblemFeedbackViewModel :
    BaseMviViewModel<ProblemFeedbackState, SingleUiState>() {

    /**
     * Koin's inject resolves the instance lazily on first access, and onCleared releases it.
     */
    private val helpAndFeedbackRepository: HelpAndFeedbackRepositoryImpl by KoinJavaComponent.inject(
        HelpAndFeedbackRepositoryImpl::class.java
    )

    /**
     * Created on the first uploadLog call rather than injected, so screens that never upload app
     * logs never build it.
     */
    private val userInfoRepository by lazy{
        UserInfoRepository()
    }

    /**
     * The state starts at INIT until the first request succeeds.
     */
    override fun initUiState(): ProblemFeedbackState = ProblemFeedbackState(
        ProblemFeedbackUiState.INIT
    )

    /**
     * 提交反馈
     */
    fun feedBackSubmit(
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
        phoneSystemVerNo: String?,
    ) {
        // Each argument is forwarded unchanged and in the same order. A failed submit leaves the
        // ui state at its previous value and only reports through the load state.
        requestDataWithFlow(
            request = {
                helpAndFeedbackRepository.feedBackSubmit(
                    type, position, productKey, productName,
                    detail, media, email, firmwareVersion,
                    extendVersion, logId, phoneModel, phoneSystemVerNo
                )
            },
            successCallback = {
                sendUiState { copy(ProblemFeedbackUiState.SubmitSuccess(it)) }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }


    /**
     * 批量获取上传url
     */
    fun getBatchUploadUrl(formatList: List<String>) {
        requestDataWithFlow(
            request = {
                helpAndFeedbackRepository.getBatchUploadUrl(formatList)
            },
            successCallback = {
                sendUiState { copy(ProblemFeedbackUiState.GetBatchUploadUrl(it)) }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }

    /**
     * The repository's onDestroy runs before super.onCleared. Reading the injected property here
     * resolves it even if no request ran.
     */
    override fun onCleared() {
        helpAndFeedbackRepository.onDestroy()
        super.onCleared()
    }

    /**
     * 上传设备日志
     */
    fun uploadDeviceLog(deviceInfo: AKDeviceInfo) {
        // A null result from the repository is replaced with an empty AKBaseData, so
        // UploadDeviceLog always receives a non-null value.
        requestDataWithFlow(
            request = {
                helpAndFeedbackRepository.uploadDeviceLog(deviceInfo) ?: AKBaseData()
            },
            successCallback = {
                sendUiState { copy(ProblemFeedbackUiState.UploadDeviceLog(it)) }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }

    /**
     * 上传APP日志
     */
    fun uploadLog() {
        // Uploads the app's own log through UserInfoRepository rather than the feedback
        // repository.
        requestDataWithFlow(
            request = {
                userInfoRepository.uploadFile()
            },
            successCallback = {
                sendUiState { copy(ProblemFeedbackUiState.UploadLog(it)) }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }

    /**
     * 上传反馈媒体文件
     */
    fun uploadMedia(
        key: Int,
        format: Map<String, UploadFileUrlModel>
    ) {
        // The key and the format-to-UploadFileUrlModel map are passed through as given, and the
        // result is published as UpLoadFeedbackMedia.
        requestDataWithFlow(
            request = {
                helpAndFeedbackRepository.upLoadFeedbackMedia(key, format)
            },
            successCallback = {
                sendUiState { copy(ProblemFeedbackUiState.UpLoadFeedbackMedia(it)) }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }
}
