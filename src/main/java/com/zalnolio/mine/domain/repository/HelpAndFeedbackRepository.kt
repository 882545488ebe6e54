/*
 * Declares the suspend calls behind the feedback pages, each returning an AKBaseData wrapper.
 * getBatchUploadUrl takes the list of formats and answers with a list of UploadBean. The media
 * arguments of feedBackSubmit and sendIm are plain strings.
 */
package com.zalnolio.mine.domain.repository

import com.zalnolio.mine.presentation.model.FeedBackDetailModel
import com.zalnolio.mine.presentation.model.FeedBackPageListInfo
import com.zalnolio.mine.presentation.model.UploadBean
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.core.iot.model.thing.AKDeviceInfo

/**
 * Feedback: upload URLs, submit, history, detail chat, red dot and device logs.
 */
interface HelpAndFeedbackRepository {
    suspend fun getBatchUploadUrl(formatList: List<String>): AKBaseData<List<UploadBean>>

    /**
     * Every argument except type is nullable, so only the problem type is required for a
     * submission.
     */
    suspend fun feedBackSubmit(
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
    ): AKBaseData<String>

    suspend fun sendIm(feedbackId: Int, message: String?, media: String?): AKBaseData<String>

    suspend fun getDeviceList(): AKBaseData<List<AKDeviceInfo>>

    suspend fun feedbackReadHot(): AKBaseData<Boolean>

    /**
     * IDs of the entries to delete; elements of the list may be null.
     */
    suspend fun deleteFeedBack(feedBackIds: List<Int?>): AKBaseData<String>

    suspend fun getFeedBackDetail(feedBackId: Int): AKBaseData<FeedBackDetailModel>

    suspend fun getFeedBackList(pageNum: Int, pageSize: Int): AKBaseData<FeedBackPageListInfo>

    /**
     * Unlike the other calls, the wrapper itself is nullable here.
     */
    suspend fun uploadDeviceLog(deviceInfo: AKDeviceInfo): AKBaseData<String>?
}
