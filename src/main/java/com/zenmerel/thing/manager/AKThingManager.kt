package com.zenmerel.thing.manager

import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.share.AKRecentShareUserInfo
import com.zenmerel.core.iot.model.share.AKShareDeviceInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo
import com.zenmerel.core.iot.model.thing.manager.AKPageDeviceFirmwareInfo
import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo
import com.zenmerel.core.iot.model.thing.manager.AKUserSwitchInfo
import com.zenmerel.core.iot.sdk.IAkThingManager
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.log.AKLog
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A singleton that implements IAkThingManager. The synchronous getters read the shared cache in
 * AKThingManagerApi. Every callback method hands work to AKGlobalCoroutine.runOnIO and returns at
 * once, so results only arrive through the callback.
 */
object AKThingManager : IAkThingManager {

    const val TAG = "AKThingManager"

    /**
     * Returns the list object that AKThingManagerApi holds, not a copy. Anything a caller adds or
     * removes is seen by every other reader of that list.
     */
    override fun getDeviceList(): MutableList<AKDeviceInfo> {
        return AKThingManagerApi.mAllDeviceList
    }

    /**
     * A null or unknown iotId finds no entry, so the result is null.
     */
    override fun getDev(iotId: String?): AKDeviceInfo? {
        return AKThingManagerApi.mAllDeviceMap[iotId]
    }

    /**
     * Thiết bị có đang kết nối local hay không?
     * @param iotId Id thiết bị
     */
    @JvmStatic
    fun isLocalConnect(iotId: String): Boolean {
        // A missing device is logged as an error and reported as false. Callers therefore cannot
        // tell an unknown iotId from a device that simply is not connected locally.
        return getDev(iotId)?.isLocalConnect() ?: run {
            AKLog.e(TAG, "isLocalConnect: device is null ")
            false
        }
    }

    /**
     * This writes only to mAllDeviceMap, replacing any entry with the same iotId. mAllDeviceList
     * is not touched here, so getDev can return this object while getDeviceList still holds the
     * older one.
     */
    fun updateDevice(deviceInfo: AKDeviceInfo) {
        AKThingManagerApi.mAllDeviceMap[deviceInfo.iotId] = deviceInfo
    }

    /**
     * This overload fetches asynchronously and reports through the callback, unlike the
     * synchronous getDeviceList above, which only reads the cache.
     */
    override fun getDeviceList(callback: IAKCallback<MutableList<AKDeviceInfo>>?) {
        AKGlobalCoroutine.runOnIO(DeviceListFetch(callback))
    }

    override fun unbindDevice(iotId: String?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO(UnbindDeviceCoroutine(iotId, callback))
    }

    override fun cancelUpgradeFirmware(
        deviceFirmwareInfo: AKDeviceFirmwareInfo?,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOnIO(CancelUpgradeFirmware(deviceFirmwareInfo, callback))
    }

    override fun confirmUpgradeFirmware(
        deviceFirmwareInfo: AKDeviceFirmwareInfo?,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOnIO(ConfirmUpgradeFirmwareCoroutine(deviceFirmwareInfo, callback))
    }

    override fun confirmUpgradeFirmwareBatch(
        deviceFirmwareInfolist: MutableList<AKDeviceFirmwareInfo>?,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOnIO(
            ConfirmUpgradeFirmwareCoroutine2(
                deviceFirmwareInfolist,
                callback
            )
        )
    }

    override fun editDeviceNickname(
        iotId: String?,
        customName: String,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOnIO(EditNicknameCoroutine(iotId, customName, callback))
    }

    override fun getShareDeviceList(callback: IAKCallback<MutableList<AKDeviceInfo>>?) {
        AKGlobalCoroutine.runOnIO(ShareDeviceListLoader(callback))
    }

    override fun getCanShareDeviceList(callback: IAKCallback<MutableList<AKDeviceInfo>>?) {
        AKGlobalCoroutine.runOnIO(ShareDeviceListCoroutine(callback))
    }

    override fun getHomeAllDeviceList(homeId: String?, deviceCallback: IAKCallback<MutableList<AKDeviceInfo>>?) {
        AKGlobalCoroutine.runOnIO(HomeDeviceListFetcher(homeId, deviceCallback))
    }

    override fun getDeviceDetail(iotId: String?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO(DeviceDetailFetch(iotId, callback))
    }

    override fun getUpgradeDeviceList(callback: IAKCallback<MutableList<AKDeviceInfo>>?) {
        // The request still runs when callback is null; the result is then dropped.
        AKGlobalCoroutine.runOnIO {
            try {
                val result = AKThingManagerApi.getUpgradeDeviceList()
                // The API call runs on the IO dispatcher, but success is delivered on the main
                // thread so the callback can touch the UI.
                withContext(Dispatchers.Main){
                    callback?.onSuccess(result)
                }
            } catch (e: Exception) {
                // Failures are not delivered from here. The exception, the callback and 21006 are
                // passed to AKHttpExceptionHelper, and it decides what the callback receives.
                AKHttpExceptionHelper.executeException(
                    e,
                    callback,
                    21006
                )
            }
        }
    }

    override fun getUpgradeFirmware(iotId: String?, callback: IAKCallback<MutableList<AKDeviceFirmwareInfo>>?) {
        AKGlobalCoroutine.runOnIO(FetchUpgradeFirmwareList(iotId, callback))
    }

    override fun getUpgradeProgress(
        deviceFirmwareInfo: AKDeviceFirmwareInfo?,
        callback: IAKCallback<AKDeviceFirmwareInfo>?
    ) {
        AKGlobalCoroutine.runOnIO(FetchUpgradeProgress(deviceFirmwareInfo, callback))
    }

    override fun getDeviceSwitch(
        iotIds: MutableList<String>?,
        callback: IAKCallback<MutableList<AKDeviceInfo>>?
    ) {
        AKGlobalCoroutine.runOnIO(DeviceSwitchFetcher(iotIds, callback))
    }

    override fun updateDeviceSwitch(
        deviceSwitch: Boolean,
        iotId: String?,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOnIO(UpdateDeviceSwitchCoroutine(deviceSwitch, iotId, callback))
    }

    override fun getUserSwitch(callback: IAKCallback<AKUserSwitchInfo>?) {
        AKGlobalCoroutine.runOnIO(GetUserSwitchCoroutine(callback))
    }

    override fun updateMainSwitch(
        mainSwitch: Boolean,
        iotIds: MutableList<String>?,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOnIO(UpdateMainSwitchCoroutine(mainSwitch, iotIds, callback))
    }

    override fun getUpgradeDeviceBatch(
        mIotId: MutableList<String>?, callback: IAKCallback<MutableList<AKDeviceFirmwareInfo>>?
    ) {
        AKGlobalCoroutine.runOnIO(FirmwareUpgradeLoader(mIotId, callback))
    }

    override fun removeSharedDeviceFromUser(ids: MutableList<Int>, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO(RemoveSharedDeviceFromUserCoroutine(ids, callback))
    }

    override fun getDeviceSharedListFromUser(callback: IAKCallback<MutableList<AKShareInviteInfo>>?) {
        AKGlobalCoroutine.runOnIO(SharedListFetch(callback))
    }

    override fun getDeviceSharedReceivedCount(callback: IAKCallback<Int>?) {
        AKGlobalCoroutine.runOnIO(SharedReceivedCountFetcher(callback))
    }

    override fun batchShareDeviceToUser(
        account: String?, countryCode: String?, identityId: String?, iotIds: MutableList<String>?, callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOnIO(
            BatchShareDevice(account, countryCode, identityId, iotIds, callback)
        )
    }

    override fun getShareDeviceDetail(iotId: String?, callback: IAKCallback<AKShareDeviceInfo>?) {
        AKGlobalCoroutine.runOnIO(ShareDeviceDetailLoader(iotId, callback))
    }

    override fun getReceivedInvitationHistoryList(callback: IAKCallback<MutableList<AKShareInviteInfo>>?) {
        AKGlobalCoroutine.runOnIO(InvitationHistoryFetcher(callback))
    }

    override fun getUpgradeProgressBatch(
        deviceFirmwareInfolist: MutableList<AKDeviceFirmwareInfo>?,
        callback: IAKCallback<MutableList<AKDeviceFirmwareInfo>>?
    ) {
        AKGlobalCoroutine.runOnIO(UpgradeProgressBatch(deviceFirmwareInfolist, callback))
    }

    override fun updateNoticeSwitch(noticeSwitch: Boolean, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO(NoticeSwitchUpdate(noticeSwitch, callback))
    }

    override fun removeInvitationAndShareMapping(id: Int, iotId: String?, identityId: String?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO(RemoveInvitationShare(id, iotId, identityId, callback))
    }

    override fun getRecentUserList(callback: IAKCallback<MutableList<AKRecentShareUserInfo>>?) {
        AKGlobalCoroutine.runOnIO(RecentUsersLoader(callback))
    }

    override fun batchDeleteDevice(iotIds: MutableList<String>?, callback: IAKCallback<String>?) {
        // This follows the same pattern as getUpgradeDeviceList: run on IO, report success on the
        // main thread, and pass any failure to the helper, here with 21034.
        AKGlobalCoroutine.runOnIO {
            try {
                val result = AKThingManagerApi.batchDeleteDevice(iotIds)
                withContext(Dispatchers.Main){
                    callback?.onSuccess(result)
                }
            } catch (e: Exception){
                AKHttpExceptionHelper.executeException(e, callback, 21034)
            }
        }
    }

    override fun getUpgradeRecord(iotIds: MutableList<String>?, callback: IAKCallback<MutableList<AKDeviceFirmwareInfo>>?) {
        AKGlobalCoroutine.runOnIO(UpgradeRecord(iotIds, callback))
    }

    /**
     * pageIndex and pageSize are passed on unchecked, so zero or negative values reach the API as
     * given.
     */
    override fun getUpgradeRecordHistory(iotId: String?, pageIndex: Int, pageSize: Int, callback: IAKCallback<AKPageDeviceFirmwareInfo>?) {
        AKGlobalCoroutine.runOnIO(GetUpgradeRecordHistoryCoroutine(iotId, pageIndex, pageSize, callback))
    }

    override fun processInvitation(id: Int, invitationStatus: Int?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO(ProcessInvitationCoroutine(id, invitationStatus, callback))
    }

    override fun unbindDeviceBatch(iotIds: MutableList<String>?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO(UnbindDeviceBatchCoroutine(iotIds, callback))
    }

    override fun removeRoomDeviceBatch(homeId: String?, roomId: String?, iotIds: MutableList<String>?
        , callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO(RemoveRoomDeviceBatch(homeId, roomId, iotIds, callback))
    }

}
