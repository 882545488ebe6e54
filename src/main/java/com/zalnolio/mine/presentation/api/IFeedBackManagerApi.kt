/*
 * Declares the feedback calls as suspend functions. Submit, delete and sendIm return the server's
 * reply as a raw String, while list, detail, read flag and upload URL return parsed models.
 */
package com.zalnolio.mine.presentation.api

import com.zalnolio.mine.presentation.model.FeedBackDetailModel
import com.zalnolio.mine.presentation.model.FeedBackPageListInfo
import com.zalnolio.mine.presentation.model.UploadFileUrlModel
import com.zenmerel.http.exception.AKHttpException
import java.io.IOException

/**
 * @desc:   留言ApiInterface
 */

interface IFeedBackManagerApi{
    @Throws(AKHttpException::class, IOException::class)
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
    ): String

    suspend fun getFeedBackList(pageNum: Int, pageSize: Int): FeedBackPageListInfo

    suspend fun getFeedBackDetail(feedBackId: Int): FeedBackDetailModel

    @Throws(AKHttpException::class, IOException::class)
    suspend fun deleteFeedBack(feedBackIds: List<Int?>): String

    suspend fun feedbackReadHot(): Boolean

    @Throws(AKHttpException::class, IOException::class)
    suspend fun sendIm(feedbackId: Int, message: String?, media: String?): String

    suspend fun getUploadFileUrl(bizType: String?, fileName: String?): UploadFileUrlModel

}
