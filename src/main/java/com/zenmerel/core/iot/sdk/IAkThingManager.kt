package com.zenmerel.core.iot.sdk

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.share.AKRecentShareUserInfo
import com.zenmerel.core.iot.model.share.AKShareDeviceInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo
import com.zenmerel.core.iot.model.thing.manager.AKPageDeviceFirmwareInfo
import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo
import com.zenmerel.core.iot.model.thing.manager.AKUserSwitchInfo

/**
 * Device Management
 */
interface IAkThingManager {

    /**
     * Get a list of all devices
     */
    fun getDeviceList(): MutableList<AKDeviceInfo>

    /**
     * Get a list of all devices
     */
    fun getDeviceList(callback: IAKCallback<List<AKDeviceInfo>>?)

    /**
     * Get a device by iotId
     */
    fun getDev(iotId: String?): AKDeviceInfo?

    /**
     * Get device details
     */
    fun getDeviceDetail(iotId: String?, callback: IAKCallback<String>?)

    /**
     * Get device switches
     */
    fun getDeviceSwitch(iotIds: List<String>?, callback: IAKCallback<List<AKDeviceInfo>>?)

    /**
     * Update device switch
     */
    fun updateDeviceSwitch(deviceSwitch: Boolean, iotId: String?, callback: IAKCallback<String>?)

    /**
     * Obtain firmware upgrade information via iotId
     */
    fun getUpgradeFirmware(iotId: String?, callback: IAKCallback<List<AKDeviceFirmwareInfo>>?)

    /**
     * Confirm the OTA upgrade of a single device
     */
    fun confirmUpgradeFirmware(firmwareInfo: AKDeviceFirmwareInfo?, callback: IAKCallback<String>?)

    /**
     * Cancel OTA upgrade for a single device
     */
    fun cancelUpgradeFirmware(firmwareInfo: AKDeviceFirmwareInfo?, callback: IAKCallback<String>?)

    /**
     * Query OTA upgrade information for multiple devices
     */
    fun getUpgradeDeviceBatch(
        iotIds: List<String>?,
        callback: IAKCallback<List<AKDeviceFirmwareInfo>>?
    )

    /**
     * Get devices with available upgrades
     */
    fun getUpgradeDeviceList(callback: IAKCallback<List<AKDeviceInfo>>?)

    /**
     * Multiple devices' confirm OTA upgrade
     */
    fun confirmUpgradeFirmwareBatch(
        firmwareInfos: List<AKDeviceFirmwareInfo>?,
        callback: IAKCallback<String>?
    )

    /**
     * OTA upgrade progress query for a single device
     */
    fun getUpgradeProgress(
        firmwareInfo: AKDeviceFirmwareInfo?,
        callback: IAKCallback<AKDeviceFirmwareInfo>?
    )

    /**
     * OTA upgrade progress query for multiple devices
     */
    fun getUpgradeProgressBatch(
        firmwareInfos: List<AKDeviceFirmwareInfo>?,
        callback: IAKCallback<List<AKDeviceFirmwareInfo>>?
    )

    /**
     * Get upgrade records of multiple devices
     */
    fun getUpgradeRecord(
        iotIds: List<String>?,
        callback: IAKCallback<List<AKDeviceFirmwareInfo>>?
    )

    /**
     * Device upgrade history
     */
    fun getUpgradeRecordHistory(
        iotId: String?,
        pageIndex: Int, pageSize: Int,
        callback: IAKCallback<AKPageDeviceFirmwareInfo>?
    )

    /**
     * Batch unbinding of devices
     */
    fun unbindDeviceBatch(iotIds: List<String>?, callback: IAKCallback<String>?)


    /**
     * Get a list of shareable devices
     */
    fun getCanShareDeviceList(callback: IAKCallback<List<AKDeviceInfo>>?)

    /**
     * Main switch (shared)
     */
    fun updateMainSwitch(
        mainSwitch: Boolean,
        iotIds: List<String>?,
        callback: IAKCallback<String>?
    )

    /**
     * Get user switches (shared)
     */
    fun getUserSwitch(callback: IAKCallback<AKUserSwitchInfo>?)

    /**
     * Notification switch (shared)
     */
    fun updateNoticeSwitch(noticeSwitch: Boolean, callback: IAKCallback<String>?)

    /**
     * Get a list of recent users
     */
    fun getRecentUserList(callback: IAKCallback<List<AKRecentShareUserInfo>>?)

    /**
     * Delete a single shared device
     */
    fun removeInvitationAndShareMapping(
        id: Int,
        iotId: String?,
        identityId: String?,
        callback: IAKCallback<String>?
    )

    /**
     * Edit device nickname (device sharing)
     */
    fun editDeviceNickname(iotId: String?, customName: String, callback: IAKCallback<String>?)

    /**
     * Get shared devices
     */
    fun getShareDeviceList(callback: IAKCallback<List<AKDeviceInfo>>?)

    /**
     * Obtain sharing device details
     */
    fun getShareDeviceDetail(iotId: String?, callback: IAKCallback<AKShareDeviceInfo>?)

    /**
     * Recipient processing sharing device invitation (including rejection and consent)
     */
    fun processInvitation(id: Int, invitationStatus: Int?, callback: IAKCallback<String>?)

    /**
     * Batch share devices
     */
    fun batchShareDeviceToUser(
        account: String?,
        countryCode: String?,
        identityId: String?,
        iotIds: List<String>?,
        callback: IAKCallback<String>?
    )

    /**
     * Delete shared devices you receive
     */
    fun removeSharedDeviceFromUser(
        ids: List<Int>,
        callback: IAKCallback<String>?
    )

    /**
     * Get the received invitation history list
     */
    fun getReceivedInvitationHistoryList(callback: IAKCallback<List<AKShareInviteInfo>>?)

    /**
     * Get the list of sent invitation history
     */
    fun getDeviceSharedListFromUser(callback: IAKCallback<List<AKShareInviteInfo>>?)

    /**
     * Number of shared devices received
     */
    fun getDeviceSharedReceivedCount(callback: IAKCallback<Int>?)

    /**
     * Batch delete device
     */
    fun batchDeleteDevice(iotIds: List<String>?, callback: IAKCallback<String>?)

    /**
     * Get a list of all household devices
     */
    fun getHomeAllDeviceList(homeId: String?, callback: IAKCallback<List<AKDeviceInfo>>?)

    /**
     * Batch remove devices from home and room
     */
    fun removeRoomDeviceBatch(
        homeId: String?,
        roomId: String?,
        iotIds: List<String>?,
        callback: IAKCallback<String>?
    )

    /**
     * This is the single-device form of unbindDeviceBatch, and both report a String result.
     * Devices are keyed by String iotId throughout this interface. Share records are keyed by Int
     * ids instead, in removeInvitationAndShareMapping, processInvitation and
     * removeSharedDeviceFromUser, so the two kinds of key must not be mixed. processInvitation
     * takes a nullable invitationStatus, and getUpgradeRecordHistory is paged by pageIndex and
     * pageSize. getDeviceList() returns a non-null MutableList directly, while its overload
     * delivers a read-only List through the callback. Firmware calls pass whole
     * AKDeviceFirmwareInfo objects rather than ids, so callers keep the objects returned by
     * getUpgradeFirmware or getUpgradeDeviceBatch for the later confirm, cancel and progress
     * calls.
     */
    fun unbindDevice(iotId: String?, callback: IAKCallback<String>?)
}
