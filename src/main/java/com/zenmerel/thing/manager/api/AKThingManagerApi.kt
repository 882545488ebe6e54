/*
 * Wraps the device-management backend in one singleton. Each override builds an AKRequestOptions
 * from an HTTP method, one of the relative path constants and an ArrayMap of parameters, then
 * hands it to AKHttp.request. It returns either that call's String or a value Gson decodes into
 * the given class or TypeToken type. Many nullable arguments are checked up front with
 * checkNotNull, so a missing one throws IllegalStateException before any request goes out. Two
 * refresh methods combine an owned list with the shared list, attach each device's properties
 * through getThingProperties, and rebuild the cache in mAllDeviceList and mAllDeviceMap; the
 * unbind and delete methods drop ids from that cache once their request returns, and no other
 * method touches it.
 */
package com.zenmerel.thing.manager.api

import android.util.ArrayMap
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.iot.model.share.AKRecentShareUserInfo
import com.zenmerel.core.iot.model.share.AKShareDeviceInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo
import com.zenmerel.core.iot.model.thing.manager.AKPageDeviceFirmwareInfo
import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo
import com.zenmerel.core.iot.model.thing.manager.AKUserSwitchInfo
import com.zenmerel.home.manager.api.AKHomeManagerApi
import com.zenmerel.http.AKHttp
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.controller.api.AKThingControllerApi
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

object AKThingManagerApi : IAkThingManagerApi {
    /**
     * Log tag that getThingProperties uses when it turns a controller error into null.
     */
    const val TAG = "AKThingManagerApi"

    /**
     * Used by confirmUpgradeFirmwareBatch. Every path constant here is a relative path passed to
     * setUrl; none of them carries a host.
     */
    const val CONFIRM_BATCH_PATH = "/v1.0/imilab-01/ota/app/comfirmBatch"
    const val BATCH_ADD_USER_PATH =
        "/v1.1/imilab-01/device/share/batchAddUserToDevice"               //分享给用户
    const val BATCH_DELETE_DEVICE_PATH =
        "/v1.0/imilab-01/device/manage/batchDeleteDevice"   //删除设备（批量）
    const val CAN_SHARE_DEVICE_LIST_PATH =
        "/v1.1/imilab-01/device/share/deviceLs"             //可分享的设备列表
    const val DEVICE_DETAIL_PATH = "/v1.0/imilab-01/deviceManage/deviceDetail"      //设备详情接口
    const val DEVICE_LIST_PATH = "/v1.0/imilab-01/deviceManage/deviceList"          //设备列表
    const val DEVICE_SHARED_LIST_FROM_USER_PATH =
        "/v1.1/imilab-01/device/share/getDeviceSharedListFromUser"          //被分享的设备列表
    const val DEVICE_SHARED_LIST_PATH =
        "/v1.0/imilab-01/device/share/getDeviceSharedList"                  //我分享出去的设备列表
    const val DEVICE_SHARED_RECEIVED_COUNT_PATH =
        "/v1.1/imilab-01/device/share/getDeviceSharedReceivedCount"         //设备分享数量
    const val DEVICE_SWITCH_PATH =
        "/v1.0/imilab-01/ota/autoUpgrade/getDeviceSwitch"                   //查询设备自动更新开关
    const val PROCESS_INVITATION_PATH =
        "/v1.1/imilab-01/device/share/processInvitation"                    //处理分享邀请
    const val PROGRESS_BATCH_PATH = "/v1.0/imilab-01/ota/app/getProgressBatch"     //批量查询升级进度
    const val RECEIVED_INVITATION_PATH =
        "/v1.1/imilab-01/device/share/getReceivedInvitation"                //收到的邀请列表
    const val RECENT_USER_LIST_PATH = "/v1.1/imilab-01/device/share/recentUserList" //最近分享列表
    const val REMOVE_DEVICE_FROM_USER_PATH =
        "/v1.1/imilab-01/device/share/removeDeviceFromUser"                 //删除被分享给我的设备
    const val REMOVE_INVITATION_PATH =
        "/v1.1/imilab-01/device/share/removeInvitationAndShareMapping"      //撤销分享
    const val REMOVE_ROOM_DEVICE_PATH = "/v1.0/imilab-01/home/room/device/remove"   //移除设备（房间）
    const val SHARE_DEVICE_DETAIL_PATH =
        "/v1.1/imilab-01/device/share/deviceDetail"                         //设备分享时的设备详情
    const val UNBIND_DEVICE_BATCH_PATH =
        "/v1.0/imilab-01/deviceManage/unbindDeviceBatch"                  //解绑设备（批量）
    const val UNBIND_DEVICE_PATH = "/v1.0/imilab-01/deviceManage/unbindDevice"      //解绑设备
    const val UPDATE_DEVICE_NICKNAME_PATH = "/v1.0/imilab-01/device/manage/uptDeviceCustomName" //更新设备昵称
    const val UPDATE_DEVICE_SWITCH_PATH =
        "/v1.0/imilab-01/ota/autoUpgrade/updateDeviceSwitch"                //更新单个设备的升级开关
    const val UPDATE_MAIN_SWITCH_PATH =
        "/v1.0/imilab-01/ota/autoUpgrade/updateMainSwitch"                  //更新多个设备的升级开关
    const val UPDATE_NOTICE_SWITCH_PATH =
        "/v1.0/imilab-01/ota/autoUpgrade/updateNoticeSwitch"                //更新App消息通知开关
    const val UPGRADE_CANCEL_PATH = "/v1.0/imilab-01/ota/upgradeCancel"             //取消升级
    const val UPGRADE_CONFIRM_PATH = "/v1.0/imilab-01/ota/upgradeConfirm"           //确认升级
    const val UPGRADE_DEVICE_BATCH_PATH =
        "/v1.0/imilab-01/ota/app/getUpgradeDeviceBatch"                   //批量可升级的设备信息
    const val UPGRADE_DEVICE_PATH = "/v1.0/imilab-01/ota/getUpgradeDevice"          //可升级的设备列表
    const val UPGRADE_FIRMWARE_PATH = "/v1.0/imilab-01/ota/getUpgradeFirmware"      //获取可升级的固件列表
    const val UPGRADE_PROGRESS_PATH = "/v1.0/imilab-01/ota/getProgress"            //查询升级进度
    const val UPGRADE_RECORD_PATH =
        "/v1.0/imilab-01/ota/app/getUpgradeRecord"                        //查询最近升级记录
    const val UPGRADE_RECORD_HISTORY_PATH =
        "/v1.0/imilab-01/ota/app/getUpgradeRecordHistory"                 //升级历史记录（分页）
    const val USER_SWITCH_PATH =
        "/v1.0/imilab-01/ota/autoUpgrade/getUserSwitch"                     //根据用户查询开关

    /**
     * Rebuilds the cache from the bound device list followed by the shared list, and returns both
     * in that order. Each async is awaited as soon as it starts, so the two requests run one after
     * the other. If either request throws, the exception leaves coroutineScope before the clear
     * below, and the previous cache stays as it was.
     */
    override suspend fun getAllDeviceList(): List<AKDeviceInfo> {
        return coroutineScope {
            val deviceListDeferred = async { getDeviceList() }
            val deviceList = deviceListDeferred.await()
            val shareDeviceListDeferred = async { getShareDeviceList() }
            val shareDeviceList = shareDeviceListDeferred.await()

            // The list and the map are emptied together so both keep describing the same set of
            // devices. The result list is a separate list that holds the same item objects as the
            // cache.
            mAllDeviceList.clear()
            mAllDeviceMap.clear()

            val result = mutableListOf<AKDeviceInfo>()
            deviceList?.let {
                // Properties are fetched for one device at a time, each awaited in turn. A failed
                // fetch leaves deviceModel null instead of ending the refresh. The item is changed
                // in place, so the result, the list and the map all see the new deviceModel.
                it.forEach { item ->
                    item.deviceModel = getThingProperties(item.iotId)
                    result.add(item)
                    mAllDeviceList.add(item)
                    // The map needs a non-null iotId; a null one throws NullPointerException and
                    // ends the refresh at that item.
                    mAllDeviceMap[item.iotId!!] = item
                }
            }
            // Shared devices come after the owned ones, both in the result and in the cache order.
            shareDeviceList?.let {
                it.forEach { item ->
                    item.deviceModel = getThingProperties(item.iotId)
                    mAllDeviceList.add(item)
                    // If an iotId appears in both lists, the list holds two entries but the map
                    // keeps only the later, shared one. For example, id A owned and also shared
                    // gives two list entries and one map entry, which points at the shared copy.
                    mAllDeviceMap[item.iotId!!] = item
                    result.add(item)
                }
            }
            return@coroutineScope result
        }
    }

    /**
     * Runs the same refresh as getAllDeviceList, but the owned part comes from
     * AKHomeManagerApi.getHomeDeviceList. homeId is passed through without a null check. The
     * shared list is not narrowed to that home, so the result is that home's devices plus every
     * shared device.
     */
    override suspend fun getHomeAllDeviceList(homeId: String?): List<AKDeviceInfo> {
        return coroutineScope {
            val deviceListDeferred = async { AKHomeManagerApi.getHomeDeviceList(homeId) }
            val deviceList = deviceListDeferred.await()
            val shareDeviceListDeferred = async { getShareDeviceList() }
            val shareDeviceList = shareDeviceListDeferred.await()

            // Clearing here drops any devices of other homes that an earlier refresh had cached.
            // After this call, the cache holds only this home's devices and the shared ones.
            mAllDeviceList.clear()
            mAllDeviceMap.clear()

            val result = mutableListOf<AKDeviceInfo>()
            deviceList?.let {
                it.forEach { item ->
                    item.deviceModel = getThingProperties(item.iotId)
                    result.add(item)
                    mAllDeviceList.add(item)
                    mAllDeviceMap[item.iotId!!] = item
                }
            }
            shareDeviceList?.let {
                it.forEach { item ->
                    item.deviceModel = getThingProperties(item.iotId)
                    mAllDeviceList.add(item)
                    mAllDeviceMap[item.iotId!!] = item
                    result.add(item)
                }
            }
            return@coroutineScope result
        }
    }

    /**
     * Fetches the bound devices by POST and decodes the body into List<AKDeviceInfo>. It does not
     * fill the cache; only the two refresh methods do that. Outside local mode, the parameter map
     * is sent empty.
     */
    override suspend fun getDeviceList(): List<AKDeviceInfo> {
        val requestOptions = AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl(DEVICE_LIST_PATH)
            .setParams(ArrayMap<String, Any?>().apply {
                // In local mode the bind user is a fixed placeholder
                if (ArgusSdk.isLocal()) {
                    put("bindUser", "0000000000")
                }
            })
            .build()
        // List<AKDeviceInfo> is erased at runtime. The anonymous TypeToken subclass keeps the
        // element type so that Gson can build AKDeviceInfo items. The other list calls use the
        // same pattern.
        return AKHttp.request(
            requestOptions,
            object : com.google.gson.reflect.TypeToken<List<AKDeviceInfo>>() {}.type
        )
    }

    /**
     * Unbinds one device and then removes it from the cache.
     */
    override suspend fun unbindDevice(iotId: String?): String {
        // A null id throws IllegalStateException before any request, so the cache is left as it
        // was.
        checkNotNull(iotId)
        val response = AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(UNBIND_DEVICE_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("iotId", iotId)
                    // In local mode the bind user is a fixed placeholder
                    if (ArgusSdk.isLocal()) {
                        put("bindUser", "0000000000")
                    }
                })
                .build()
        )
        // This cache update runs only after AKHttp.request returns; if the request throws, the
        // device stays cached. The list entry is found through the map, so the list removal must
        // come before the map removal. An id that is not cached maps to null, and then both
        // removals do nothing.
        mAllDeviceList.remove(mAllDeviceMap[iotId])
        mAllDeviceMap.remove(iotId)

        return response
    }

    /**
     * Sends all ids in one request. After the request returns, each id is removed from the cache
     * the same way unbindDevice removes one.
     */
    override suspend fun unbindDeviceBatch(iotIds: List<String>?): String {
        checkNotNull(iotIds)
        val response = AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(UNBIND_DEVICE_BATCH_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("iotIds", iotIds)
                })
                .build()
        )
        // An empty iotIds list still sends a request and leaves the cache unchanged.
        iotIds.forEach { iotId ->
            mAllDeviceList.remove(mAllDeviceMap[iotId])
            mAllDeviceMap.remove(iotId)
        }
        return response
    }


    /**
     * Differs from unbindDeviceBatch only in its path. The cache is trimmed the same way once the
     * request returns.
     */
    override suspend fun batchDeleteDevice(iotIds: List<String>?): String {
        checkNotNull(iotIds)
        val response = AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(BATCH_DELETE_DEVICE_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("iotIds", iotIds)
                })
                .build()
        )
        iotIds.forEach { iotId ->
            mAllDeviceList.remove(mAllDeviceMap[iotId])
            mAllDeviceMap.remove(iotId)
        }
        return response
    }

    /**
     * Looks up the auto-update switches for the given ids and decodes the reply as AKDeviceInfo
     * items. The result is returned only and is not merged into the cache.
     */
    override suspend fun getDeviceSwitch(iotIds: List<String>?): List<AKDeviceInfo> {
        checkNotNull(iotIds)
        val requestOptions = AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl(DEVICE_SWITCH_PATH)
            .setParams(ArrayMap<String, Any?>().apply {
                put("iotIds", iotIds)
            })
            .build()
        return AKHttp.request(
            requestOptions,
            object : com.google.gson.reflect.TypeToken<List<AKDeviceInfo>>() {}.type
        )
    }

    /**
     * Sends only iotId, channel and versionName from firmwareInfo. Those three fields are not
     * checked, so a null field is placed in the map as null.
     */
    override suspend fun getUpgradeProgress(firmwareInfo: AKDeviceFirmwareInfo?): AKDeviceFirmwareInfo {
        checkNotNull(firmwareInfo)
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl(UPGRADE_PROGRESS_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("iotId", firmwareInfo.iotId)
                    put("channel", firmwareInfo.channel)
                    put("versionName", firmwareInfo.versionName)
                })
                .build(),
            AKDeviceFirmwareInfo::class.java
        )
    }

    /**
     * Places the firmwareInfos objects themselves under upgradeList, whereas getUpgradeProgress
     * copies out only three fields. Which fields reach the server depends on how AKHttp encodes
     * the map.
     */
    override suspend fun getUpgradeProgressBatch(firmwareInfos: List<AKDeviceFirmwareInfo>?): List<AKDeviceFirmwareInfo> {
        checkNotNull(firmwareInfos)
        val requestOptions = AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl(PROGRESS_BATCH_PATH)
            .setParams(ArrayMap<String, Any?>().apply {
                put("upgradeList", firmwareInfos)
            })
            .build()
        return AKHttp.request(
            requestOptions,
            object : com.google.gson.reflect.TypeToken<List<AKDeviceFirmwareInfo>>() {}.type
        )
    }

    /**
     * POSTs the id list and decodes one AKDeviceFirmwareInfo per record in the reply.
     */
    override suspend fun getUpgradeRecord(iotIds: List<String>?): List<AKDeviceFirmwareInfo> {
        checkNotNull(iotIds)
        val requestOptions = AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl(UPGRADE_RECORD_PATH)
            .setParams(ArrayMap<String, Any?>().apply {
                put("iotIds", iotIds)
            })
            .build()
        return AKHttp.request(
            requestOptions,
            object : com.google.gson.reflect.TypeToken<List<AKDeviceFirmwareInfo>>() {}.type
        )
    }

    /**
     * pageIndex and pageSize are sent unchanged, with no range check. This method does not decide
     * whether paging starts at 0 or 1. The reply is decoded into a single
     * AKPageDeviceFirmwareInfo.
     */
    override suspend fun getUpgradeRecordHistory(
        iotId: String?,
        pageIndex: Int,
        pageSize: Int
    ): AKPageDeviceFirmwareInfo {
        checkNotNull(iotId)
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl(UPGRADE_RECORD_HISTORY_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("iotId", iotId)
                    put("pageIndex", pageIndex)
                    put("pageSize", pageSize)
                })
                .build(),
            AKPageDeviceFirmwareInfo::class.java
        )
    }

    /**
     * The switch value comes first and the device id second. Only iotId is checked for null.
     */
    override suspend fun updateDeviceSwitch(
        deviceSwitch: Boolean,
        iotId: String?
    ): String {
        checkNotNull(iotId)
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(UPDATE_DEVICE_SWITCH_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("deviceSwitch", deviceSwitch)
                    put("iotId", iotId)
                })
                .build()
        )
    }

    /**
     * One mainSwitch value is sent for the whole iotIds list. An empty list is still sent.
     */
    override suspend fun updateMainSwitch(
        mainSwitch: Boolean,
        iotIds: List<String>?
    ): String {
        checkNotNull(iotIds)
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(UPDATE_MAIN_SWITCH_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("mainSwitch", mainSwitch)
                    put("iotIds", iotIds)
                })
                .build()
        )
    }

    /**
     * Takes no device id; the request carries only the flag.
     */
    override suspend fun updateNoticeSwitch(noticeSwitch: Boolean): String {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(UPDATE_NOTICE_SWITCH_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("noticeSwitch", noticeSwitch)
                })
                .build()
        )
    }

    /**
     * GET with no parameters, decoded into AKUserSwitchInfo.
     */
    override suspend fun getUserSwitch(): AKUserSwitchInfo {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl(USER_SWITCH_PATH)
                .build(),
            AKUserSwitchInfo::class.java
        )
    }

    /**
     * Sends the same three fields as getUpgradeProgress and returns the String from
     * AKHttp.request.
     */
    override suspend fun confirmUpgradeFirmware(firmwareInfo: AKDeviceFirmwareInfo?): String {
        checkNotNull(firmwareInfo)
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(UPGRADE_CONFIRM_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("iotId", firmwareInfo.iotId)
                    put("channel", firmwareInfo.channel)
                    put("versionName", firmwareInfo.versionName)
                })
                .build()
        )
    }

    /**
     * Same parameters as confirmUpgradeFirmware; only the path differs.
     */
    override suspend fun cancelUpgradeFirmware(firmwareInfo: AKDeviceFirmwareInfo?): String {
        checkNotNull(firmwareInfo)
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(UPGRADE_CANCEL_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("iotId", firmwareInfo.iotId)
                    put("channel", firmwareInfo.channel)
                    put("versionName", firmwareInfo.versionName)
                })
                .build()
        )
    }

    /**
     * Sends the list under upgradeList, in the same way as getUpgradeProgressBatch.
     */
    override suspend fun confirmUpgradeFirmwareBatch(firmwareInfos: List<AKDeviceFirmwareInfo>?): String {
        checkNotNull(firmwareInfos)
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(CONFIRM_BATCH_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("upgradeList", firmwareInfos)
                })
                .build()
        )
    }

    /**
     * Returns the String from AKHttp.request without decoding it into a model, so any parsing
     * happens in the caller.
     */
    override suspend fun getDeviceDetail(iotId: String?): String {
        checkNotNull(iotId)
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(DEVICE_DETAIL_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("iotId", iotId)
                })
                .build()
        )
    }

    /**
     * Any Exception from the controller other than cancellation is logged and becomes null. The device lists rely on this
     * so that a single device cannot fail the whole refresh.
     */
    suspend fun getThingProperties(iotId: String?): String? {
        // CancellationException is itself an Exception, so it has to be caught and rethrown first.
        // If the general catch took it, a cancelled refresh would become a logged null and the
        // device loops would keep running.
        return try {
            AKThingControllerApi.getThingProperties(iotId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AKLogUtil.akLogE(TAG, "getThingProperties: $e")
            null
        }
    }

    /**
     * GET with no parameters. The reply is decoded as AKDeviceInfo items, which are not added to
     * the cache.
     */
    override suspend fun getUpgradeDeviceList(): List<AKDeviceInfo> {
        val requestOptions = AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.GET)
            .setUrl(UPGRADE_DEVICE_PATH)
            .build()
        return AKHttp.request(
            requestOptions,
            object : com.google.gson.reflect.TypeToken<List<AKDeviceInfo>>() {}.type
        )
    }

    /**
     * Unlike getUpgradeDeviceList, this sends ids and decodes the reply as AKDeviceFirmwareInfo
     * items rather than AKDeviceInfo.
     */
    override suspend fun getUpgradeDeviceBatch(iotIds: List<String>?): List<AKDeviceFirmwareInfo> {
        checkNotNull(iotIds)
        val requestOptions = AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl(UPGRADE_DEVICE_BATCH_PATH)
            .setParams(ArrayMap<String, Any?>().apply {
                put("iotIds", iotIds)
            })
            .build()
        return AKHttp.request(
            requestOptions,
            object : com.google.gson.reflect.TypeToken<List<AKDeviceFirmwareInfo>>() {}.type
        )
    }

    /**
     * Lists the firmware for one device. A null id throws IllegalStateException before the
     * request.
     */
    override suspend fun getUpgradeFirmware(iotId: String?): List<AKDeviceFirmwareInfo> {
        checkNotNull(iotId)
        val requestOptions = AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.GET)
            .setUrl(UPGRADE_FIRMWARE_PATH)
            .setParams(ArrayMap<String, Any?>().apply {
                put("iotId", iotId)
            })
            .build()
        return AKHttp.request(
            requestOptions,
            object : com.google.gson.reflect.TypeToken<List<AKDeviceFirmwareInfo>>() {}.type
        )
    }

    /**
     * Only iotIds is checked. account, countryCode and identityId may each be null, and are then
     * placed in the map as null values.
     */
    override suspend fun batchShareDeviceToUser(
        account: String?,
        countryCode: String?,
        identityId: String?,
        iotIds: List<String>?
    ): String {
        checkNotNull(iotIds)
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(BATCH_ADD_USER_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("account", account)
                    put("countryCode", countryCode)
                    put("identityId", identityId)
                    put("iotIds", iotIds)
                })
                .build()
        )
    }

    /**
     * GET with no parameters. The reply is decoded into AKShareDeviceInfo, a separate type from
     * the cached AKDeviceInfo.
     */
    override suspend fun getCanShareDeviceList(): List<AKShareDeviceInfo> {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl(CAN_SHARE_DEVICE_LIST_PATH)
                .build(),
            object : com.google.gson.reflect.TypeToken<List<AKShareDeviceInfo>>() {}.type
        )
    }

    /**
     * POST with no parameters. getDeviceSharedListFromUser uses GET, although both decode into
     * AKShareInviteInfo.
     */
    override suspend fun getReceivedInvitationHistoryList(
    ): List<AKShareInviteInfo> {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(RECEIVED_INVITATION_PATH)
                .build(),
            object : com.google.gson.reflect.TypeToken<List<AKShareInviteInfo>>() {}.type
        )
    }

    override suspend fun getDeviceSharedListFromUser(): List<AKShareInviteInfo> {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl(DEVICE_SHARED_LIST_FROM_USER_PATH)
                .build(),
            object : com.google.gson.reflect.TypeToken<List<AKShareInviteInfo>>() {}.type
        )
    }

    /**
     * The body is decoded as a single Int, through the Java class for Int.
     */
    override suspend fun getDeviceSharedReceivedCount(): Int {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl(DEVICE_SHARED_RECEIVED_COUNT_PATH)
                .build(),
            Int::class.java
        )
    }

    /**
     * customName is non-null by type but is sent without any content check. This method does not
     * change the cached AKDeviceInfo.
     */
    override suspend fun editDeviceNickname(iotId: String?, customName: String): String {
        checkNotNull(iotId)
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(UPDATE_DEVICE_NICKNAME_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("iotId", iotId)
                    put("customName", customName)
                })
                .build()
        )
    }

    /**
     * GET with one iotId parameter, decoded into AKShareDeviceInfo.
     */
    override suspend fun getShareDeviceDetail(iotId: String?): AKShareDeviceInfo {
        checkNotNull(iotId)
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl(SHARE_DEVICE_DETAIL_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("iotId", iotId)
                })
                .build(),
            AKShareDeviceInfo::class.java
        )
    }

    /**
     * POST with no parameters. Both refresh methods call it for the second half of their result.
     */
    override suspend fun getShareDeviceList(): List<AKDeviceInfo> {
        val requestOptions = AKRequestOptions.Builder()
            .setRequestMethod(AKHttpMethod.POST)
            .setUrl(DEVICE_SHARED_LIST_PATH)
            .build()
        return AKHttp.request(
            requestOptions,
            object : com.google.gson.reflect.TypeToken<List<AKDeviceInfo>>() {}.type
        )
    }

    /**
     * GET with no parameters, decoded into AKRecentShareUserInfo items.
     */
    override suspend fun getRecentUserList(
    ): List<AKRecentShareUserInfo> {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.GET)
                .setUrl(RECENT_USER_LIST_PATH)
                .build(),
            object : com.google.gson.reflect.TypeToken<List<AKRecentShareUserInfo>>() {}.type
        )
    }

    /**
     * id is a plain Int and is always sent. invitationStatus must be non-null; its values are
     * passed straight through.
     */
    override suspend fun processInvitation(
        id: Int,
        invitationStatus: Int?
    ): String {
        checkNotNull(invitationStatus)
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(PROCESS_INVITATION_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("id", id)
                    put("invitationStatus", invitationStatus)
                })
                .build()
        )
    }

    /**
     * Only iotId is checked. identityId may be null and is then sent as a null value next to id.
     */
    override suspend fun removeInvitationAndShareMapping(
        id: Int,
        iotId: String?,
        identityId: String?
    ): String {
        checkNotNull(iotId)
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(REMOVE_INVITATION_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("id", id)
                    put("iotId", iotId)
                    put("identityId", identityId)
                })
                .build()
        )
    }

    /**
     * The three arguments are checked in the order homeId, roomId, iotIds, and the first null one
     * throws. The cache is not changed here.
     */
    override suspend fun removeRoomDeviceBatch(
        homeId: String?,
        roomId: String?,
        iotIds: List<String>?
    ): String {
        checkNotNull(homeId)
        checkNotNull(roomId)
        checkNotNull(iotIds)
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(REMOVE_ROOM_DEVICE_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("homeId", homeId)
                    put("roomId", roomId)
                    put("iotIds", iotIds)
                })
                .build()
        )
    }

    /**
     * ids are Int values, not iotIds, so this method cannot match them against mAllDeviceMap and
     * leaves the cache unchanged.
     */
    override suspend fun removeSharedDeviceFromUser(
        ids: List<Int>
    ): String {
        return AKHttp.request(
            AKRequestOptions.Builder()
                .setRequestMethod(AKHttpMethod.POST)
                .setUrl(REMOVE_DEVICE_FROM_USER_PATH)
                .setParams(ArrayMap<String, Any?>().apply {
                    put("ids", ids)
                })
                .build()
        )
    }

    /**
     * Holds the devices from the last refresh, in result order: owned devices first, then shared
     * ones. Both cache fields are public vars that other code can replace. A refresh clears the
     * cache and refills it item by item, so a concurrent reader may see it partly filled.
     */
    var mAllDeviceList = CopyOnWriteArrayList<AKDeviceInfo>()
    /**
     * Indexes the same item objects by iotId. The unbind and delete methods use it to find the
     * list entry to remove, so it has to stay in step with mAllDeviceList.
     */
    var mAllDeviceMap = ConcurrentHashMap<String, AKDeviceInfo>()
}
