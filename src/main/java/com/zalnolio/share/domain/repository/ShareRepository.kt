/*
 * Declares the suspend operations for sharing: listing devices that can be shared, sharing to a
 * user in batch, reading share details, answering and listing invitations, removing shares, and
 * fetching recent users. Every call returns its result wrapped in AKBaseData, so callers must run
 * it inside a coroutine and unwrap the payload. The calls that change data carry only a String
 * payload.
 */
package com.zalnolio.share.domain.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.core.iot.model.share.AKRecentShareUserInfo
import com.zenmerel.core.iot.model.share.AKShareDeviceInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo

/**
 * Only account, countryCode and identityId in batchShareDeviceToUser default to null. iotIds, the
 * invitation id and the removal ids must always be passed.
 */
interface ShareRepository {

    //获取可分享的设备列表
    suspend fun getCanShareDeviceList(): AKBaseData<List<AKDeviceInfo>>

    //根据用户手机号等数据批量分享设备
    suspend fun batchShareDeviceToUser(
        account: String? = null,
        countryCode: String? = null,
        identityId: String? = null,
        iotIds: List<String>?
    ): AKBaseData<String>

    //获取分享设备详情
    suspend fun getShareDeviceDetail(iotId: String?): AKBaseData<AKShareDeviceInfo>

    //处理邀请
    suspend fun processInvitation(id: Int, invitationStatus: Int?): AKBaseData<String>

    //获取用户已分享设备列表
    suspend fun getDeviceSharedListFromUser(): AKBaseData<List<AKShareInviteInfo>>

    //获取用户收到邀请的历史列表
    suspend fun getReceivedInvitationHistoryList(): AKBaseData<List<AKShareInviteInfo>>

    //删除已接受好友邀请和设备分享
    suspend fun removeInvitationAndShareMapping(
        id: Int,
        iotId: String?,
        identityId: String?
    ): AKBaseData<String>

    //获取最近互动用户
    suspend fun getRecentUserList(): AKBaseData<List<AKRecentShareUserInfo>>

    //批量删除用户分享的设备
    suspend fun removeSharedDeviceFromUser(ids: List<Int>): AKBaseData<String>

}
