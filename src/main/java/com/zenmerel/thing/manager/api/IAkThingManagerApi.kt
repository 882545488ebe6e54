/*
 * Declares the suspend operations for device management: device lists, unbinding, renaming,
 * developer sharing and invitations, notification switches, room membership, firmware upgrades and
 * device detail. Write operations mostly return a String and carry @Throws for AKHttpException and
 * IOException, so Java callers see those exceptions as checked. Most read operations declare no
 * exceptions. Most device ids and lists are nullable and are passed through as given.
 */
package com.zenmerel.thing.manager.api

import com.zenmerel.core.iot.model.share.AKRecentShareUserInfo
import com.zenmerel.core.iot.model.share.AKShareDeviceInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo
import com.zenmerel.core.iot.model.thing.manager.AKPageDeviceFirmwareInfo
import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo
import com.zenmerel.core.iot.model.thing.manager.AKUserSwitchInfo
import com.zenmerel.http.exception.AKHttpException
import java.io.IOException

/**
 * Implementations supply every member, since none has a default body. Each member is a suspend
 * function and must be called from a coroutine.
 */
interface IAkThingManagerApi {

    /*--------------------------级联相关 开始--------------------------*/
    /**
     * 获取当前用户在当前家庭中级联设备列表
     */
    suspend fun getDeviceList(): List<AKDeviceInfo>

    /**
     * 获取当前用户在所有家庭中级联设备列表
     */
    suspend fun getAllDeviceList(): List<AKDeviceInfo>

    /**
     * 获取选中家庭的设备列表
     */
    suspend fun getHomeAllDeviceList(homeId: String?): List<AKDeviceInfo>

    /**
     * 获取用户所有设备列表
     */
    suspend fun getShareDeviceList(): List<AKDeviceInfo>

    /**
     * 批量删除设备级联
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun batchDeleteDevice(iotIds: List<String>?): String

    /**
     * 解绑设备
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun unbindDevice(iotId: String?): String

    /**
     * 设备编辑昵称
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun editDeviceNickname(iotId: String?, customName: String): String

    /*--------------------------级联相关 结束--------------------------*/


    /*--------------------------开发者级联相关 开始--------------------------*/
    /**
     * 获取用户所有开发者设备列表
     */
    suspend fun getCanShareDeviceList(): List<AKShareDeviceInfo>

    /**
     * 批量解绑设备
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun unbindDeviceBatch(iotIds: List<String>?): String

    /**
     * 批量共享设备至用户
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun batchShareDeviceToUser(
        account: String?,
        countryCode: String?,
        identityId: String?,
        iotIds: List<String>?
    ): String

    /**
     * Returns a single AKShareDeviceInfo for one iotId, whereas the shareable-device call above
     * returns a list.
     */
    suspend fun getShareDeviceDetail(iotId: String?): AKShareDeviceInfo

    /*--------------------------开发者级联相关 结束--------------------------*/


    /*--------------------------开发者共享相关 开始--------------------------*/
    /**
     * 获取近期邀请用户信息
     */
    suspend fun getRecentUserList(): List<AKRecentShareUserInfo>

    /**
     * 已共享设备给用户
     */
    suspend fun getDeviceSharedListFromUser(): List<AKShareInviteInfo>

    /**
     * 移除已共享给用户的设备
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun removeSharedDeviceFromUser(ids: List<Int>): String

    /**
     * 获取接收邀请历史列表
     */
    suspend fun getReceivedInvitationHistoryList(): List<AKShareInviteInfo>

    /**
     * 获取新共享设备数量
     */
    suspend fun getDeviceSharedReceivedCount(): Int

    /**
     * 处理邀请
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun processInvitation(id: Int, invitationStatus: Int?): String

    /**
     * 删除共享设备
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun removeInvitationAndShareMapping(id: Int, iotId: String?, identityId: String?): String
    /*--------------------------开发者共享相关 结束--------------------------*/


    /*--------------------------空间相关 开始--------------------------*/
    /**
     * 获取用户开关信息
     */
    suspend fun getUserSwitch(): AKUserSwitchInfo

    /**
     * 更新空间通知开关
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun updateNoticeSwitch(noticeSwitch: Boolean): String

    /**
     * 更新设备被授权通知开关
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun updateMainSwitch(mainSwitch: Boolean, iotIds: List<String>?): String

    /**
     * 更新设备通知开关
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun updateDeviceSwitch(deviceSwitch: Boolean, iotId: String?): Any

    /**
     * 获取设备通知开关
     */
    suspend fun getDeviceSwitch(iotIds: List<String>?): List<AKDeviceInfo>

    /**
     * 批量移除房间中的设备
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun removeRoomDeviceBatch(homeId: String?, roomId: String?, iotIds: List<String>?): String
    /*--------------------------空间相关 结束--------------------------*/


    /*--------------------------OTA相关 开始--------------------------*/
    /**
     * 获取可升级设备
     */
    suspend fun getUpgradeDeviceList(): List<AKDeviceInfo>
    /**
     * Takes several iotIds in one call and returns a flat list of firmware entries, where
     * getUpgradeFirmware takes a single id.
     */
    suspend fun getUpgradeDeviceBatch(iotIds: List<String>?): List<AKDeviceFirmwareInfo>

    /**
     * 获取固件信息
     */
    suspend fun getUpgradeFirmware(iotId: String?): List<AKDeviceFirmwareInfo>

    /**
     * 确认升级
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun confirmUpgradeFirmware(firmwareInfo: AKDeviceFirmwareInfo?): String
    /**
     * Batch counterpart of confirmUpgradeFirmware, taking a nullable list of firmware entries and
     * declaring the same two exceptions.
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun confirmUpgradeFirmwareBatch(firmwareInfos: List<AKDeviceFirmwareInfo>?): String

    /**
     * 取消升级
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun cancelUpgradeFirmware(firmwareInfo: AKDeviceFirmwareInfo?): String

    /**
     * 获取设备升级记录
     */
    suspend fun getUpgradeRecord(iotIds: List<String>?): List<AKDeviceFirmwareInfo>

    /**
     * Returns one page of upgrade records for a device. The caller chooses pageIndex and pageSize,
     * and the result is wrapped in AKPageDeviceFirmwareInfo.
     */
    suspend fun getUpgradeRecordHistory(
        iotId: String?,
        pageIndex: Int,
        pageSize: Int
    ): AKPageDeviceFirmwareInfo

    /**
     * Takes one firmware entry and returns a single AKDeviceFirmwareInfo for its progress. It
     * declares no checked exceptions, unlike the confirm and cancel calls.
     */
    suspend fun getUpgradeProgress(firmwareInfo: AKDeviceFirmwareInfo?): AKDeviceFirmwareInfo
    /**
     * List form of getUpgradeProgress, taking several firmware entries and returning a list.
     */
    suspend fun getUpgradeProgressBatch(firmwareInfos: List<AKDeviceFirmwareInfo>?): List<AKDeviceFirmwareInfo>
    /*--------------------------OTA相关 结束--------------------------*/

    /**
     * 查询单个设备详情
     */
    @Throws(AKHttpException::class, IOException::class)
    suspend fun getDeviceDetail(iotId: String?): String

}
