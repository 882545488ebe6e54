/*
 * Declares the suspend operations for app and firmware updates, and every result comes wrapped in
 * AKBaseData. Several methods take a list of DeviceCheckUpdateModel and return a list of the same
 * type. A list obtained from getDeviceCheckUpdateList or getUpgradeDeviceList can therefore be
 * passed on to the progress queries.
 */
package com.zalnolio.mine.domain.repository

import com.zalnolio.independent.model.AppUpdateInfo
import com.zalnolio.mine.presentation.model.AutoUpdateDeviceModel
import com.zalnolio.mine.presentation.model.DeviceCheckUpdateModel
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo
import com.zenmerel.core.iot.model.thing.manager.AKPageDeviceFirmwareInfo
import com.zenmerel.core.iot.model.thing.manager.AKUserSwitchInfo

/**
 * App and firmware updates: check, confirm, progress, records and auto-upgrade switches.
 */
interface DeviceUpdateRepository {
    /**
     * Confirms a single firmware entry, which may be null; the batch form below takes a non-null
     * list of entries.
     */
    suspend fun confirmUpgradeFirmware(firmwareInfo: AKDeviceFirmwareInfo?): AKBaseData<String>

    suspend fun confirmUpgradeFirmwareBatch(firmwareInfos: List<AKDeviceFirmwareInfo>): AKBaseData<String>

    /**
     * This and getUpgradeProgressBatch take the devices to query and answer with the same model
     * type, so the result can stand in for the list passed in.
     */
    suspend fun getAllDeviceUpgradeProgress(deviceCheckUpdateList: List<DeviceCheckUpdateModel>): AKBaseData<List<DeviceCheckUpdateModel>>

    suspend fun getAppUpdateInfo(): AKBaseData<AppUpdateInfo?>

    suspend fun getDeviceAutoUpdateList(): AKBaseData<List<AutoUpdateDeviceModel>>

    suspend fun getDeviceCheckUpdateList(): AKBaseData<List<DeviceCheckUpdateModel>>

    suspend fun getUpgradeDeviceList(deviceList: List<AKDeviceInfo>?): AKBaseData<List<DeviceCheckUpdateModel>>

    suspend fun getUpgradeRecord(): AKBaseData<List<DeviceCheckUpdateModel>>

    suspend fun getUpgradeProgressBatch(deviceCheckUpdateList: List<DeviceCheckUpdateModel>): AKBaseData<List<DeviceCheckUpdateModel>>

    /**
     * Paged upgrade history for one device addressed by iotId; pageIndex and pageSize choose the
     * window, and the page is returned as AKPageDeviceFirmwareInfo.
     */
    suspend fun getUpgradeRecordHistory(iotId: String?, pageIndex: Int, pageSize: Int): AKBaseData<AKPageDeviceFirmwareInfo>

    suspend fun getUserSwitch(): AKBaseData<AKUserSwitchInfo>

    suspend fun updateDeviceSwitch(deviceSwitch: Boolean, iotId: String?): AKBaseData<String>

    /**
     * Sets the main auto-upgrade switch; the device ID list is mutable and nullable, and its
     * entries may be null too.
     */
    suspend fun updateMainSwitch(mainSwitch: Boolean, iotIds: MutableList<String?>?): AKBaseData<String>
}
