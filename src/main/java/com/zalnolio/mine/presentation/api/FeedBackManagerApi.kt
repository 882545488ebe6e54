/*
 * Wraps the feedback server endpoints. Each override of IFeedBackManagerApi fills a request
 * builder with an HTTP method, a fixed relative path and a parameter map, then hands it to
 * AKHttp.request. When the reply must be parsed into FeedBackPageListInfo, FeedBackDetailModel,
 * Boolean or UploadFileUrlModel, it also passes that model class. The object holds only constants,
 * so calls share no mutable state. getBatchUploadUrl builds on getUploadFileUrl, and getDeviceList
 * reads the current home id from the data store before asking for that home's devices. Nothing
 * here catches errors, so anything AKHttp throws reaches the caller.
 */
package com.zalnolio.mine.presentation.api

import android.util.ArrayMap
import com.zalnolio.mine.presentation.model.FeedBackDetailModel
import com.zalnolio.mine.presentation.model.FeedBackPageListInfo
import com.zalnolio.mine.presentation.model.UploadBean
import com.zalnolio.mine.presentation.model.UploadFileUrlModel
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.constant.AKConstants
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.thing.manager.api.AKThingManagerApi
import com.zenmerel.http.AKHttp
import com.zenmerel.http.exception.AKHttpException
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import java.io.IOException

object FeedBackManagerApi: IFeedBackManagerApi {
    // 系统定义各BIZ错误码
    // 其他未定义错误
    const val UNKNOWN = 29000
    //留言提交错误码
    const val FEEDBACK_SUBMIT_ERROR_CODE = 29001
    //留言列表错误码
    const val GET_FEEDBACK_LIST_ERROR_CODE = 29002
    //留言详情错误码
    const val GET_FEEDBACK_DETAIL_ERROR_CODE = 29003
    //删除留言错误码
    const val DELETE_FEEDBACK_ERROR_CODE = 29004
    //聊天消息发送错误码
    const val SEND_IM_ERROR_CODE = 29005
    //留言已读错误码
    const val FEEDBACK_READ_HOT_ERROR_CODE = 29006
    //上传文件URL获取错误码
    const val GET_UPLOAD_FILE_URL_ERROR_CODE = 29007

    //用户反馈提交
    private const val FEEDBACK_SUBMIT = "/v1.0/imilab-01/app_feedback/submit"
    //留言列表
    private const val GET_FEEDBACK_LIST = "/v1.0/imilab-01/app_feedback/selectPage"
    //留言详情
    private const val GET_FEEDBACK_DETAIL = "/v1.0/imilab-01/app_feedback/selectDetail"
    //删除留言
    private const val DELETE_FEEDBACK = "/v1.0/imilab-01/app_feedback/delFeedBack"
    //读取留言
    private const val FEEDBACK_READ_HOT = "/v1.0/imilab-01/app_feedback/readHot"
    //聊天信息
    private const val SEND_IM = "/v1.0/imilab-01/app_feedback/sendIm"
    //媒体上传接口
    private const val GET_UPLOAD_FILE_URL = "/v1.0/imilab-01/portal/file/upload/url/get"

    /**
     * Every argument goes into the map, nulls included, so all twelve keys are always set. Only
     * type is non-null, and no value is checked or trimmed before sending.
     */
    @Throws(AKHttpException::class, IOException::class)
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
    ) = AKHttp.request(AKRequestOptions.Builder()
        .setRequestMethod(AKHttpMethod.POST)
        .setUrl(FEEDBACK_SUBMIT)
        .setParams(ArrayMap<String, Any?>().apply {
            // ArrayMap keeps entries sorted by key hash, not by insertion, so the order of these
            // puts does not fix the order of the parameters.
            put("type", type)
            put("position", position)
            put("productKey", productKey)
            put("productName", productName)
            put("detail", detail)
            put("media", media)
            put("email", email)
            put("firmwareVersion", firmwareVersion)
            put("extendVersion", extendVersion)
            put("logId", logId)
            put("phoneModel", phoneModel)
            put("phoneSystemVerNo", phoneSystemVerNo)
        })
        .build())

    /**
     * pageNum and pageSize pass through unchecked, so whether pages start at 0 or 1 and how large
     * a page may be are left to the server. The reply is parsed as FeedBackPageListInfo.
     */
    override suspend fun getFeedBackList(pageNum: Int, pageSize: Int) =
        AKHttp.request<FeedBackPageListInfo>(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.GET)
            .setUrl(GET_FEEDBACK_LIST)
            .setParams(ArrayMap<String, Any?>().apply {
                put("pageNum", pageNum)
                put("pageSize", pageSize)
            })
            .build(), FeedBackPageListInfo::class.java)

    /**
     * The key here is feedBackId, while sendIm sends feedbackId; each spelling must match what its
     * endpoint reads.
     */
    override suspend fun getFeedBackDetail(feedBackId: Int) =
        AKHttp.request<FeedBackDetailModel>(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.GET)
            .setUrl(GET_FEEDBACK_DETAIL)
            .setParams(ArrayMap<String, Any?>().apply {
                put("feedBackId", feedBackId)
            })
            .build(), FeedBackDetailModel::class.java)

    /**
     * The whole list is one value under feedBackIds, so several items go in a single POST. Null
     * entries are sent as they are, and an empty list is not stopped here.
     */
    @Throws(AKHttpException::class, IOException::class)
    override suspend fun deleteFeedBack(feedBackIds: List<Int?>) =
        AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl(DELETE_FEEDBACK)
            .setParams(ArrayMap<String, Any?>().apply {
                put("feedBackIds", feedBackIds)
            })
            .build())

    /**
     * No parameters: the GET carries only the path, and the reply is parsed as a Boolean.
     */
    override suspend fun feedbackReadHot() =
        AKHttp.request<Boolean>(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.GET)
            .setUrl(FEEDBACK_READ_HOT)
            .build(), Boolean::class.java)

    /**
     * message and media may both be null, but all three keys are still sent.
     */
    @Throws(AKHttpException::class, IOException::class)
    override suspend fun sendIm(feedbackId: Int, message: String?, media: String?) =
        AKHttp.request(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl(SEND_IM)
            .setParams(ArrayMap<String, Any?>().apply {
                put("feedbackId", feedbackId)
                put("message", message)
                put("media", media)
            })
            .build())

    /**
     * getBatchUploadUrl calls this with bizType "feedback_media" and the local path as fileName,
     * one request per file.
     */
    override suspend fun getUploadFileUrl(bizType: String?, fileName: String?) =
        AKHttp.request<UploadFileUrlModel>(AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.GET)
            .setUrl(GET_UPLOAD_FILE_URL)
            .setParams(ArrayMap<String, Any?>().apply {
                put("bizType", bizType)
                put("fileName", fileName)
            })
            .build(), UploadFileUrlModel::class.java)

    /**
     * One upload URL per file, asked one after the other so the list keeps formatList's order;
     * each UploadBean holds the local path and the URL model for its PUT.
     */
    suspend fun getBatchUploadUrl(formatList: List<String>): List<UploadBean> =
        formatList.map { path ->
            UploadBean(uploadPath = path, mUploadFileUrlModel = getUploadFileUrl("feedback_media", path))
        }

    /**
     * The devices of the current home (DataStore home_id), for choosing the device a feedback is about.
     */
    suspend fun getDeviceList(): List<AKDeviceInfo> =
        AKThingManagerApi.getHomeAllDeviceList(AKDataStoreUtil.getAsyncData<String>(AKConstants.KEY_HOME_ID))
}
