/*
 * Serves as the device-management entry point: a singleton that answers cached lookups directly
 * and turns every other request into background work. The synchronous readers return state held by
 * AKThingManagerApi without making any request. Each callback-style method launches a block
 * through AKGlobalCoroutine.runOnIO and passes its arguments to a helper in this package, which
 * does the work and reports through the IAKCallback. Two methods, getUpgradeDeviceList and
 * batchDeleteDevice, do the work inline instead. They post success on the main dispatcher and send
 * failures to AKHttpExceptionHelper with a fixed numeric code.
 */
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

object AKThingManager : IAkThingManager {

    /**
     * Log tag for the error printed when isLocalConnect finds no cached device.
     */
    const val TAG = "AKThingManager"

    override fun getDeviceList(): MutableList<AKDeviceInfo> {
        // No request is made here; the result is whatever AKThingManagerApi.mAllDeviceList holds
        // at the moment of the call.
        return AKThingManagerApi.mAllDeviceList
    }

    override fun getDev(iotId: String?): AKDeviceInfo? {
        // Looks the id up in the cached map keyed by iotId, so an id that is not cached yields
        // null rather than an error.
        return AKThingManagerApi.mAllDeviceMap[iotId]
    }

    /**
     * Thiết bị có đang kết nối local hay không?
     * @param iotId Id thiết bị
     */
    @JvmStatic
    fun isLocalConnect(iotId: String): Boolean {
        // When no device is found, the error is logged and the answer is false, so callers never
        // have to handle null. For example, an id that was never put into the cache returns false.
        return getDev(iotId)?.isLocalConnect ?: run {
            AKLog.e(TAG, "isLocalConnect: device is null ")
            false
        }
    }

    /**
     * Replaces the cached entry for this device's iotId, or adds one if none exists. The iotId
     * must be non-null, because the !! throws NullPointerException otherwise. Only the map is
     * written; this method does not touch mAllDeviceList.
     */
    fun updateDevice(deviceInfo: AKDeviceInfo) {
        AKThingManagerApi.mAllDeviceMap[deviceInfo.iotId!!] = deviceInfo
    }

    override fun getDeviceList(callback: IAKCallback<List<AKDeviceInfo>>?) {
        // Like the other asynchronous methods, this returns at once. The helper runs on an IO
        // coroutine, and the result arrives later through the callback, which may be null.
        AKGlobalCoroutine.runOnIO { DeviceListFetch(callback)() }
    }

    override fun unbindDevice(iotId: String?, callback: IAKCallback<String>?) {
        // The trailing () invokes the object built from the arguments, so creation and execution
        // happen in one expression inside the IO block.
        AKGlobalCoroutine.runOnIO { UnbindDeviceCoroutine(iotId, callback)() }
    }

    override fun cancelUpgradeFirmware(
        deviceFirmwareInfo: AKDeviceFirmwareInfo?,
        callback: IAKCallback<String>?
    ) {
        // The package-qualified name is needed because the top-level function shares its name with
        // this override. Inside the object, an unqualified call would resolve to this member
        // function instead.
        AKGlobalCoroutine.runOnIO { com.zenmerel.thing.manager.cancelUpgradeFirmware(deviceFirmwareInfo, callback) }
    }

    override fun confirmUpgradeFirmware(
        deviceFirmwareInfo: AKDeviceFirmwareInfo?,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOnIO { confirmUpgradeFirmwareCoroutine(deviceFirmwareInfo, callback) }
    }

    override fun confirmUpgradeFirmwareBatch(
        deviceFirmwareInfolist: List<AKDeviceFirmwareInfo>?,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOnIO { ConfirmUpgradeFirmwareCoroutine2(deviceFirmwareInfolist, callback)() }
    }

    override fun editDeviceNickname(
        iotId: String?,
        customName: String,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOnIO { editNicknameCoroutine(iotId, customName, callback) }
    }

    override fun getShareDeviceList(callback: IAKCallback<List<AKDeviceInfo>>?) {
        AKGlobalCoroutine.runOnIO { ShareDeviceListLoader(callback) }
    }

    override fun getCanShareDeviceList(callback: IAKCallback<List<AKDeviceInfo>>?) {
        AKGlobalCoroutine.runOnIO { shareDeviceListCoroutine(callback) }
    }

    override fun getHomeAllDeviceList(homeId: String?, deviceCallback: IAKCallback<List<AKDeviceInfo>>?) {
        // A new fetcher is constructed for every call, and its fetch runs inside the IO block.
        AKGlobalCoroutine.runOnIO { HomeDeviceListFetcher(homeId, deviceCallback).fetch() }
    }

    override fun getDeviceDetail(iotId: String?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO { DeviceDetailFetch(iotId, callback)() }
    }

    override fun getUpgradeDeviceList(callback: IAKCallback<List<AKDeviceInfo>>?) {
        AKGlobalCoroutine.runOnIO {
            try {
                // The request itself runs on the IO coroutine. Only the success callback is moved
                // to Dispatchers.Main, so the receiver can use the result on the main thread.
                val result = AKThingManagerApi.getUpgradeDeviceList()
                withContext(Dispatchers.Main){
                    callback?.onSuccess(result)
                }
            } catch (e: Exception) {
                // Any exception thrown by the request or the callback is passed, together with the
                // callback and 21006, to AKHttpExceptionHelper, which decides how the failure is
                // reported. The code differs from the 21034 used by batchDeleteDevice.
                AKHttpExceptionHelper.executeException(
                    e,
                    callback,
                    21006
                )
            }
        }
    }

    override fun getUpgradeFirmware(iotId: String?, callback: IAKCallback<List<AKDeviceFirmwareInfo>>?) {
        AKGlobalCoroutine.runOnIO { FetchUpgradeFirmwareList(iotId, callback)() }
    }

    override fun getUpgradeProgress(
        deviceFirmwareInfo: AKDeviceFirmwareInfo?,
        callback: IAKCallback<AKDeviceFirmwareInfo>?
    ) {
        AKGlobalCoroutine.runOnIO { FetchUpgradeProgress(deviceFirmwareInfo, callback)() }
    }

    override fun getDeviceSwitch(
        iotIds: List<String>?,
        callback: IAKCallback<List<AKDeviceInfo>>?
    ) {
        // The iotIds list, which may be null, is handed to the fetcher unchanged; any filtering or
        // validation happens there.
        AKGlobalCoroutine.runOnIO { DeviceSwitchFetcher(iotIds, callback).fetch() }
    }

    override fun updateDeviceSwitch(
        deviceSwitch: Boolean,
        iotId: String?,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOnIO { updateDeviceSwitchCoroutine(deviceSwitch, iotId, callback) }
    }

    override fun getUserSwitch(callback: IAKCallback<AKUserSwitchInfo>?) {
        AKGlobalCoroutine.runOnIO { getUserSwitchCoroutine(callback) }
    }

    override fun updateMainSwitch(
        mainSwitch: Boolean,
        iotIds: List<String>?,
        callback: IAKCallback<String>?
    ) {
        AKGlobalCoroutine.runOnIO { updateMainSwitchCoroutine(mainSwitch, iotIds, callback) }
    }

    override fun getUpgradeDeviceBatch(
        mIotId: List<String>?, callback: IAKCallback<List<AKDeviceFirmwareInfo>>?
    ) {
        AKGlobalCoroutine.runOnIO { FirmwareUpgradeLoader(mIotId, callback) }
    }

    override fun removeSharedDeviceFromUser(ids: List<Int>, callback: IAKCallback<String>?) {
        // Shared entries are identified here by Int ids, unlike the String iotIds used by the
        // device operations.
        AKGlobalCoroutine.runOnIO { removeSharedDeviceFromUserCoroutine(ids, callback) }
    }

    override fun getDeviceSharedListFromUser(callback: IAKCallback<List<AKShareInviteInfo>>?) {
        AKGlobalCoroutine.runOnIO { SharedListFetch(callback)() }
    }

    override fun getDeviceSharedReceivedCount(callback: IAKCallback<Int>?) {
        AKGlobalCoroutine.runOnIO { SharedReceivedCountFetcher(callback).fetch() }
    }

    override fun batchShareDeviceToUser(
        account: String?, countryCode: String?, identityId: String?, iotIds: List<String>?, callback: IAKCallback<String>?
    ) {
        // All five arguments are forwarded as given; nothing here checks that account, countryCode
        // or identityId are present.
        AKGlobalCoroutine.runOnIO { BatchShareDevice(account, countryCode, identityId, iotIds, callback)() }
    }

    override fun getShareDeviceDetail(iotId: String?, callback: IAKCallback<AKShareDeviceInfo>?) {
        AKGlobalCoroutine.runOnIO { ShareDeviceDetailLoader(iotId, callback) }
    }

    override fun getReceivedInvitationHistoryList(callback: IAKCallback<List<AKShareInviteInfo>>?) {
        AKGlobalCoroutine.runOnIO { InvitationHistoryFetcher(callback).fetch() }
    }

    override fun getUpgradeProgressBatch(
        deviceFirmwareInfolist: List<AKDeviceFirmwareInfo>?,
        callback: IAKCallback<List<AKDeviceFirmwareInfo>>?
    ) {
        AKGlobalCoroutine.runOnIO { upgradeProgressBatch(deviceFirmwareInfolist, callback) }
    }

    override fun updateNoticeSwitch(noticeSwitch: Boolean, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO { NoticeSwitchUpdate(noticeSwitch, callback)() }
    }

    override fun removeInvitationAndShareMapping(id: Int, iotId: String?, identityId: String?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO { RemoveInvitationShare(id, iotId, identityId, callback)() }
    }

    override fun getRecentUserList(callback: IAKCallback<List<AKRecentShareUserInfo>>?) {
        AKGlobalCoroutine.runOnIO { RecentUsersLoader(callback) }
    }

    override fun batchDeleteDevice(iotIds: List<String>?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO {
            try {
                // Follows the same pattern as getUpgradeDeviceList: the delete runs on IO, success
                // is delivered on the main dispatcher, and failures go through
                // AKHttpExceptionHelper with 21034.
                val result = AKThingManagerApi.batchDeleteDevice(iotIds)
                withContext(Dispatchers.Main){
                    callback?.onSuccess(result)
                }
            } catch (e: Exception){
                AKHttpExceptionHelper.executeException(e, callback, 21034)
            }
        }
    }

    override fun getUpgradeRecord(iotIds: List<String>?, callback: IAKCallback<List<AKDeviceFirmwareInfo>>?) {
        AKGlobalCoroutine.runOnIO { upgradeRecord(iotIds, callback) }
    }

    override fun getUpgradeRecordHistory(iotId: String?, pageIndex: Int, pageSize: Int, callback: IAKCallback<AKPageDeviceFirmwareInfo>?) {
        // pageIndex and pageSize are forwarded without range checks, so their meaning and limits
        // are set by the helper and the request it makes.
        AKGlobalCoroutine.runOnIO { getUpgradeRecordHistoryCoroutine(iotId, pageIndex, pageSize, callback) }
    }

    override fun processInvitation(id: Int, invitationStatus: Int?, callback: IAKCallback<String>?) {
        // invitationStatus may be null and is passed through unchanged, while id is always a plain
        // Int.
        AKGlobalCoroutine.runOnIO { ProcessInvitationCoroutine(id, invitationStatus, callback)() }
    }

    override fun unbindDeviceBatch(iotIds: List<String>?, callback: IAKCallback<String>?) {
        AKGlobalCoroutine.runOnIO { UnbindDeviceBatchCoroutine(iotIds, callback)() }
    }

    override fun removeRoomDeviceBatch(homeId: String?, roomId: String?, iotIds: List<String>?
        , callback: IAKCallback<String>?) {
        // Qualified for the same reason as cancelUpgradeFirmware: the top-level function shares
        // this override's name, and an unqualified call would resolve to the member.
        AKGlobalCoroutine.runOnIO { com.zenmerel.thing.manager.removeRoomDeviceBatch(homeId, roomId, iotIds, callback) }
    }

}
