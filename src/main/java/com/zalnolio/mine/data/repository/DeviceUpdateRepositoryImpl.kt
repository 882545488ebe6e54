/*
 * Turns device firmware and app update operations into suspend calls that return AKBaseData.
 * Single requests suspend until an SDK callback object, built with a fresh AKBaseData, resumes the
 * caller. List operations read the home ID from AKDataStoreUtil, fetch the home's devices and hand
 * them to loader methods. getDeviceCheckUpdateList stores the full device list under
 * "cache_all_device_list", and getDeviceAutoUpdateList and getUpgradeRecord read that key before
 * their own live fetch. Exceptions thrown inside the fetch try blocks become an ERROR result
 * instead of propagating.
 */
package com.zalnolio.mine.data.repository

import com.zalnolio.independent.helper.AppUpdateManager
import com.zalnolio.independent.model.AppUpdateInfo
import com.zalnolio.mine.domain.repository.DeviceUpdateRepository
import com.zalnolio.mine.presentation.model.AutoUpdateDeviceModel
import com.zalnolio.mine.presentation.model.DeviceCheckUpdateModel
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo
import com.zenmerel.core.iot.model.thing.manager.AKPageDeviceFirmwareInfo
import com.zenmerel.core.iot.model.thing.manager.AKUserSwitchInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.log.AKLogUtil
import com.zenmerel.thing.manager.AKThingManager
import com.zenmerel.thing.manager.api.AKThingManagerApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.coroutineScope

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import okhttp3.ResponseBody

/**
 * Holds no instance state, so every result comes from the parameters, the SDK or AKDataStoreUtil.
 */
class DeviceUpdateRepositoryImpl : DeviceUpdateRepository {

    companion object {
        /**
         * Log tag for the AKLogUtil calls that print the cached device JSON and its parsed list.
         */
        const val TAG = "DeviceUpdateRepositoryImpl"
    }

    /**
     * firmwareInfo may be null and goes to the SDK unchanged, because this method does not check
     * it.
     */
    override suspend fun confirmUpgradeFirmware(firmwareInfo: AKDeviceFirmwareInfo?): AKBaseData<String> {
        // The SDK calls exactly one callback exactly once; ConfirmUpgradeFirmwareCallback resumes with the state set.
        return suspendCoroutine { continuation ->
            AKThingManager.confirmUpgradeFirmware(firmwareInfo, ConfirmUpgradeFirmwareCallback(continuation, AKBaseData()))
        }
    }

    override suspend fun confirmUpgradeFirmwareBatch(firmwareInfos: List<AKDeviceFirmwareInfo>): AKBaseData<String> {
        // The SDK calls exactly one callback exactly once; ConfirmUpgradeFirmwareBatchCallback resumes with the state set.
        return suspendCoroutine { continuation ->
            AKThingManager.confirmUpgradeFirmwareBatch(firmwareInfos, ConfirmUpgradeFirmwareBatchCallback(continuation, AKBaseData()))
        }
    }

    /**
     * coroutineScope starts no child coroutine here, so the result is exactly what
     * getUpgradeProgressBatch returns for the same list.
     */
    override suspend fun getAllDeviceUpgradeProgress(deviceCheckUpdateList: List<DeviceCheckUpdateModel>): AKBaseData<List<DeviceCheckUpdateModel>> {
        return coroutineScope {
            getUpgradeProgressBatch(deviceCheckUpdateList)
        }
    }

    override suspend fun getAppUpdateInfo(): AKBaseData<AppUpdateInfo?> {
        // The SDK calls exactly one callback exactly once; AppUpdateInfoCallback resumes with the state set.
        return suspendCoroutine { continuation ->
            AppUpdateManager.getLastVersion(AppUpdateInfoCallback(continuation, AKBaseData()))
        }
    }

    /**
     * Uses the cached list first and then always fetches live. The method returns only the live
     * fetch's result, or an ERROR.
     */
    override suspend fun getDeviceAutoUpdateList(): AKBaseData<List<AutoUpdateDeviceModel>> {
        return coroutineScope {
            // 首先获取缓存数据
            val cacheDeviceList = AKDataStoreUtil.getAsyncData("cache_all_device_list", "")
            AKLogUtil.akLogI(TAG,"cacheDeviceList=====" + cacheDeviceList)
            var deviceInfoList: List<AKDeviceInfo> = emptyList()
            // A null or empty stored value skips the cache step, and deviceInfoList stays an empty
            // list.
            if(!cacheDeviceList.isNullOrEmpty() && cacheDeviceList.length>0){
                // The Gson parse runs outside the try, so a cached string that cannot be parsed
                // throws out of this method instead of becoming ERROR.
                deviceInfoList = Gson().fromJson(
                    cacheDeviceList,
                    object : TypeToken<List<AKDeviceInfo?>?>() {}.type
                )
                AKLogUtil.akLogI(TAG,"deviceInfoList=====" + deviceInfoList)
                // 缓存结果不作为返回值，仍从接口重新获取设备列表
                getAutoUpgradeDeviceList(deviceInfoList)
            }
            // Covers the home ID read, the device fetch and the loader call, so a failure in any
            // of them gives the ERROR result built in catch.
            try {
                // 1. 获取家庭ID
                val homeId = AKDataStoreUtil.getAsyncData("home_id", "")

                // 2. 获取设备列表
                deviceInfoList = AKThingManagerApi.getHomeAllDeviceList(homeId)
                // This call is the last expression of try, so its AKBaseData becomes the method's
                // return value.
                getAutoUpgradeDeviceList(deviceInfoList)
            } catch (e: Exception) {
                // 4. 异常处理
                AKBaseData<List<AutoUpdateDeviceModel>>().apply {
                    // Sets only state and exception. data keeps whatever value AKBaseData's
                    // constructor gives it.
                    state = ReqState.ERROR
                    exception = AKHttpExceptionHelper.akTransformException(e)
                }
            }
        }
    }

    /**
     * Writes the cache that getDeviceAutoUpdateList and getUpgradeRecord read, so calling this
     * first gives them cached devices before their live fetch.
     */
    override suspend fun getDeviceCheckUpdateList(): AKBaseData<List<DeviceCheckUpdateModel>> {
        return coroutineScope {
            try {
                // 1. 获取家庭ID
                val homeId = AKDataStoreUtil.getAsyncData("home_id", "")

                // 2. 获取设备列表
                var deviceInfoList = AKThingManagerApi.getHomeAllDeviceList(homeId)
                // 存储所有设备列表信息
                AKDataStoreUtil.saveAsyncData("cache_all_device_list", deviceInfoList)
                // The cache is saved before this filter, so it still holds offline devices. For
                // example, a fetch of [online A, offline B, null] caches all three entries but
                // passes only [A] on.
                deviceInfoList = deviceInfoList.filter {device-> device?.isOnline == true }
                getUpgradeDeviceList(deviceInfoList)

            } catch (e: Exception) {
                // 4. 异常处理
                AKBaseData<List<DeviceCheckUpdateModel>>().apply {
                    state = ReqState.ERROR
                    exception = AKHttpExceptionHelper.akTransformException(e)
                }
            }
        }
    }

    /**
     * A null list goes to the loader unchanged, because this method does no null check of its own.
     */
    override suspend fun getUpgradeDeviceList(deviceList : List<AKDeviceInfo>?): AKBaseData<List<DeviceCheckUpdateModel>> {
        // Pairs each device with its firmware info from getUpgradeDeviceBatch; errors come back as ERROR.
        return UpgradeDeviceListLoader(deviceList)()
    }

    /**
     * 将设备列表转换为固件检查更新模型列表
     * @param deviceList List<AKDeviceInfo>
     * @return List<DeviceCheckUpdateModel>
     */
    private suspend fun getUpgradeRecord(deviceList : List<AKDeviceInfo>): AKBaseData<List<DeviceCheckUpdateModel>> {
        // Pairs each device with its upgrade records; an empty list gives SUCCESS with an empty list.
        return DeviceUpdateRepositoryImplGetUpgradeRecord4(deviceList)()
    }




    /**
     * Calls that pass a list resolve to the private overload above. This one follows the same
     * cache-then-live flow as getDeviceAutoUpdateList.
     */
    override suspend fun getUpgradeRecord(): AKBaseData<List<DeviceCheckUpdateModel>> {
        return coroutineScope {
            // 首先获取缓存数据
            val cacheDeviceList = AKDataStoreUtil.getAsyncData("cache_all_device_list", "")
            AKLogUtil.akLogI(TAG,"cacheDeviceList=====" + cacheDeviceList)
            var deviceInfoList: List<AKDeviceInfo> = emptyList()
            // The list built from the cache is passed to the private overload only, and that
            // call's result is not kept.
            if(!cacheDeviceList.isNullOrEmpty() && cacheDeviceList.length>0){
                deviceInfoList = Gson().fromJson(
                    cacheDeviceList,
                    object : TypeToken<List<AKDeviceInfo?>?>() {}.type
                )
                AKLogUtil.akLogI(TAG,"deviceInfoList=====" + deviceInfoList)
                // 缓存结果不作为返回值，仍从接口重新获取设备列表
                getUpgradeRecord(deviceInfoList)
            }
            try {
                // 1. 获取家庭ID
                val homeId = AKDataStoreUtil.getAsyncData("home_id", "")

                // 2. 获取设备列表
                deviceInfoList = AKThingManagerApi.getHomeAllDeviceList(homeId)
                // The live list's records, as the last expression of try, are what this method
                // returns.
                getUpgradeRecord(deviceInfoList)
            } catch (e: Exception) {
                // 4. 异常处理
                AKBaseData<List<DeviceCheckUpdateModel>>().apply {
                    // Marks the failure, and the helper converts the exception into the form that
                    // AKBaseData carries.
                    state = ReqState.ERROR
                    exception = AKHttpExceptionHelper.akTransformException(e)
                }
            }
        }
    }

    override suspend fun getUpgradeProgressBatch(deviceCheckUpdateList: List<DeviceCheckUpdateModel>): AKBaseData<List<DeviceCheckUpdateModel>> {
        // Each model whose device matches a progress entry takes that entry as its firmware info.
        return loadUpgradeProgressBatch(deviceCheckUpdateList)
    }

    /**
     * pageIndex and pageSize reach the SDK without any range check here, and a null iotId is
     * forwarded as is.
     */
    override suspend fun getUpgradeRecordHistory(
        iotId: String?,
        pageIndex: Int,
        pageSize: Int
    ): AKBaseData<AKPageDeviceFirmwareInfo> {
        // The SDK calls exactly one callback exactly once; DeviceUpdateRepositoryImplGetUpgradeRecordHistoryCallback resumes with the state set.
        return suspendCoroutine { continuation ->
            AKThingManager.getUpgradeRecordHistory(iotId, pageIndex, pageSize, DeviceUpdateRepositoryImplGetUpgradeRecordHistoryCallback(continuation, AKBaseData()))
        }
    }

    override suspend fun getUserSwitch(): AKBaseData<AKUserSwitchInfo> {
        // The SDK calls exactly one callback exactly once; DeviceUpdateRepositoryImplGetUserSwitchCallback resumes with the state set.
        return suspendCoroutine { continuation ->
            AKThingManager.getUserSwitch(DeviceUpdateRepositoryImplGetUserSwitchCallback(continuation, AKBaseData()))
        }
    }

    /**
     * deviceSwitch and a possibly null iotId are forwarded unchanged.
     */
    override suspend fun updateDeviceSwitch(
        deviceSwitch: Boolean,
        iotId: String?
    ): AKBaseData<String> {
        // The SDK calls exactly one callback exactly once; DeviceUpdateRepositoryImplUpdateDeviceSwitchCallback resumes with the state set.
        return suspendCoroutine { continuation ->
            AKThingManager.updateDeviceSwitch(deviceSwitch, iotId, DeviceUpdateRepositoryImplUpdateDeviceSwitchCallback(continuation, AKBaseData()))
        }
    }

    /**
     * Null entries are dropped before the SDK call. For example, ["a", null, "b"] becomes ["a",
     * "b"], while a null list stays null.
     */
    override suspend fun updateMainSwitch(
        mainSwitch: Boolean,
        iotIds: MutableList<String?>?
    ): AKBaseData<String> {
        // The SDK calls exactly one callback exactly once; DeviceUpdateRepositoryImplUpdateMainSwitchCallback resumes with the state set.
        return suspendCoroutine { continuation ->
            AKThingManager.updateMainSwitch(mainSwitch, iotIds?.filterNotNull(), DeviceUpdateRepositoryImplUpdateMainSwitchCallback(continuation, AKBaseData()))
        }
    }

}
