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
 * Repository for firmware and app updates. Callback-based SDK calls are wrapped as suspend
 * functions; most failures come back as an AKBaseData in the ERROR state rather than as thrown
 * exceptions.
 */
class DeviceUpdateRepositoryImpl : DeviceUpdateRepository {

    companion object {
        const val TAG = "DeviceUpdateRepositoryImpl"
    }

    override suspend fun confirmUpgradeFirmware(firmwareInfo: AKDeviceFirmwareInfo?): AKBaseData<String> {
        // The SDK must call exactly one callback exactly once. A second resume throws
        // IllegalStateException, and no call leaves the coroutine suspended. suspendCoroutine does
        // not react to cancellation.
        return suspendCoroutine { continuation ->
            val data = AKBaseData<String>()
            AKThingManager.confirmUpgradeFirmware(firmwareInfo, object :
                ConfirmUpgradeFirmwareCallback {
                override fun onSuccess(result: String?) {
                    AKLogUtil.akLogI(TAG, "确认固件更新成功 -> IdentifierName：$result")
                    data.data = result
                    data.state = ReqState.SUCCESS
                    continuation.resume(data)
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    AKLogUtil.akLogE(TAG, "确认固件更新失败 -> IdentifierName：$errorMsg")
                    // SDK failures go into akBaseErrorInfo, not exception. Callers have to check
                    // both fields to see every error source.
                    data.state = ReqState.ERROR
                    data.akBaseErrorInfo = AKHttpErrorInfoModel().apply {
                        code = errorCode
                        message = errorMsg
                    }
                    continuation.resume(data)
                }
            })
        }
    }

    override suspend fun confirmUpgradeFirmwareBatch(firmwareInfos: List<AKDeviceFirmwareInfo>): AKBaseData<String> {
        // Same single-resume rule as confirmUpgradeFirmware. The whole list is sent in one SDK
        // call and yields one combined result.
        return suspendCoroutine { continuation ->
            val data = AKBaseData<String>()
            AKThingManager.confirmUpgradeFirmwareBatch(
                firmwareInfos,
                object : ConfirmUpgradeFirmwareBatchCallback {
                    override fun onSuccess(result: String?) {
                        AKLogUtil.akLogI(TAG, "批量确认固件更新成功 -> IdentifierName：$result")
                        data.data = result
                        data.state = ReqState.SUCCESS
                        continuation.resume(data)
                    }

                    override fun onFailure(errorCode: String?, errorMsg: String?) {
                        AKLogUtil.akLogE(TAG, "批量确认固件更新失败 -> IdentifierName：$errorMsg")
                        data.state = ReqState.ERROR
                        data.akBaseErrorInfo = AKHttpErrorInfoModel().apply {
                            code = errorCode
                            message = errorMsg
                        }
                        continuation.resume(data)
                    }
                })
        }
    }

    override suspend fun getAllDeviceUpgradeProgress(deviceCheckUpdateList: List<DeviceCheckUpdateModel>): AKBaseData<List<DeviceCheckUpdateModel>> {
        return coroutineScope {
            // Plain delegation, so the result is identical to getUpgradeProgressBatch for the same
            // list.
            getUpgradeProgressBatch(deviceCheckUpdateList)
        }
    }

    override suspend fun getAppUpdateInfo(): AKBaseData<AppUpdateInfo> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<AppUpdateInfo>()
            // onFailure takes non-null parameters here, unlike the other callbacks, so code and
            // message are always set on failure.
            AppUpdateManager.getLastVersion(object : AppUpdateInfoCallback {
                override fun onFailure(
                    errorCode: String,
                    errorMsg: String,
                    errorBody: ResponseBody
                ) {
                    data.state = ReqState.ERROR
                    data.akBaseErrorInfo = AKHttpErrorInfoModel().apply {
                        code = errorCode
                        message = errorMsg
                    }
                    continuation.resume(data)
                }

                override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
                    data.data = appUpdateInfo
                    data.state = ReqState.SUCCESS
                    continuation.resume(data)
                }
            })
        }
    }

    override suspend fun getDeviceAutoUpdateList(): AKBaseData<List<AutoUpdateDeviceModel>> {
        // The lambda's value is the try/catch expression. Callers therefore always get the freshly
        // fetched list or its error wrapper.
        return coroutineScope {
            // 首先获取缓存数据
            val cacheDeviceList = AKDataStoreUtil.getAsyncData("cache_all_device_list", "")
            AKLogUtil.akLogI(TAG,"cacheDeviceList=====" + cacheDeviceList)
            var deviceInfoList: List<AKDeviceInfo> = emptyList()
            // Parsing happens before the try below. A malformed cache string makes Gson throw out
            // of this function instead of producing an ERROR result.
            if(!cacheDeviceList.isNullOrEmpty() && cacheDeviceList.length>0){
                val gson = Gson()
                // The TypeToken allows null elements, so a cached "null" entry can reach the
                // mapping loop.
                deviceInfoList = gson.fromJson(
                    cacheDeviceList,
                    object : TypeToken<List<AKDeviceInfo?>?>() {}.type
                )
                AKLogUtil.akLogI(TAG,"deviceInfoList=====" + deviceInfoList)
                // 缓存结果不作为返回值，仍从接口重新获取设备列表
                getAutoUpgradeDeviceList(deviceInfoList)
            }
            try {
                // 1. 获取家庭ID
                val homeId = AKDataStoreUtil.getAsyncData("home_id", "")

                // 2. 获取设备列表
                deviceInfoList = AKThingManagerApi.getHomeAllDeviceList(homeId)
                // The list is not filtered by isOnline here, so offline devices are included.
                // getDeviceCheckUpdateList filters them out.
                getAutoUpgradeDeviceList(deviceInfoList)
            } catch (e: Exception) {
                // 4. 异常处理
                AKBaseData<List<AutoUpdateDeviceModel>>().apply {
                    state = ReqState.ERROR
                    exception = AKHttpExceptionHelper.akTransformException(e)
                }
            }
        }
    }

    override suspend fun getDeviceCheckUpdateList(): AKBaseData<List<DeviceCheckUpdateModel>> {
        return coroutineScope {
            try {
                // 1. 获取家庭ID
                val homeId = AKDataStoreUtil.getAsyncData("home_id", "")

                // 2. 获取设备列表
                var deviceInfoList = AKThingManagerApi.getHomeAllDeviceList(homeId)
                // 存储所有设备列表信息
                AKDataStoreUtil.saveAsyncData("cache_all_device_list", deviceInfoList)
                // The safe call also drops null elements, since null?.isOnline is null, not true.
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

    override suspend fun getUpgradeDeviceList(deviceList : List<AKDeviceInfo>?): AKBaseData<List<DeviceCheckUpdateModel>> {
        return coroutineScope {
            var data = AKBaseData<List<DeviceCheckUpdateModel>>()
            try {
                // A null list is treated as empty, which gives SUCCESS with an empty list rather
                // than an error.
                data = getUpgradeRecord(deviceList ?: emptyList())
            } catch (e: Exception) {
                data.state = ReqState.ERROR
                data.exception = AKHttpExceptionHelper.akTransformException(e)
            }
            data
        }
    }

    /**
     * 将设备列表转换为固件检查更新模型列表
     * @param deviceList List<AKDeviceInfo>
     * @return List<DeviceCheckUpdateModel>
     */
    private suspend fun getUpgradeRecord(deviceList : List<AKDeviceInfo>): AKBaseData<List<DeviceCheckUpdateModel>> {
        // firmwareVersion and applyVersion start blank. getUpgradeProgressBatch fills them for
        // devices whose iotId it gets progress for.
        return coroutineScope {
            val data = AKBaseData<List<DeviceCheckUpdateModel>>()
            try {
                val deviceCheckUpdateList = mutableListOf<DeviceCheckUpdateModel>()
                // Output order and size match the input one to one. An empty input gives SUCCESS
                // with an empty list.
                for(i in deviceList.indices){
                    val deviceInfo = deviceList[i]
                    val deviceModel = DeviceCheckUpdateModel(
                        iotId = deviceInfo.iotId,
                        productKey = deviceInfo.productKey,
                        deviceName = deviceInfo.deviceName,
                        deviceNickname = deviceInfo.nickName,
                        imageUrl = deviceInfo.imageUrl,
                        firmwareVersion = "",
                        applyVersion = ""
                    )
                    deviceCheckUpdateList.add(deviceModel)
                }
                data.data = deviceCheckUpdateList
                data.state = ReqState.SUCCESS
            } catch (e: Exception) {
                data.state = ReqState.ERROR
                data.exception = AKHttpExceptionHelper.akTransformException(e)
            }
            data
        }
    }

    /**
     * 将设备列表转换为自动更新设备模型列表
     * @param deviceList List<AKDeviceInfo>
     * @return List<AutoUpdateDeviceModel>
     */
    private suspend fun getAutoUpgradeDeviceList(deviceList : List<AKDeviceInfo>): AKBaseData<List<AutoUpdateDeviceModel>> {
        // Output keeps the input order and size. An empty input gives SUCCESS with an empty list.
        return coroutineScope {
            val data = AKBaseData<List<AutoUpdateDeviceModel>>()
            try {
                val deviceCheckUpdateList = mutableListOf<AutoUpdateDeviceModel>()
                for(i in deviceList.indices){
                    val deviceInfo = deviceList[i]
                    val deviceModel = AutoUpdateDeviceModel(
                        iotId = deviceInfo.iotId,
                        productKey = deviceInfo.productKey,
                        deviceName = deviceInfo.deviceName,
                        deviceNickname = deviceInfo.nickName,
                        imageUrl = deviceInfo.imageUrl,
                        isOnline = !deviceInfo.isOnline,
                    )
                    deviceCheckUpdateList.add(deviceModel)
                }
                data.data = deviceCheckUpdateList
                data.state = ReqState.SUCCESS
            } catch (e: Exception) {
                data.state = ReqState.ERROR
                data.exception = AKHttpExceptionHelper.akTransformException(e)
            }
            data
        }
    }


    override suspend fun getUpgradeRecord(): AKBaseData<List<DeviceCheckUpdateModel>> {
        // Same flow as getDeviceAutoUpdateList. Only the try/catch value is returned, and a
        // malformed cache throws from the Gson call outside the try.
        return coroutineScope {
            // 首先获取缓存数据
            val cacheDeviceList = AKDataStoreUtil.getAsyncData("cache_all_device_list", "")
            AKLogUtil.akLogI(TAG,"cacheDeviceList=====" + cacheDeviceList)
            var deviceInfoList: List<AKDeviceInfo> = emptyList()
            if(!cacheDeviceList.isNullOrEmpty() && cacheDeviceList.length>0){
                val gson = Gson()
                deviceInfoList = gson.fromJson(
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
                // All home devices are used here, including offline ones, unlike
                // getDeviceCheckUpdateList.
                getUpgradeRecord(deviceInfoList)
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
     * Devices without a progress entry keep their incoming model unchanged. The returned list has
     * the same length and order as the input.
     */
    override suspend fun getUpgradeProgressBatch(deviceCheckUpdateList: List<DeviceCheckUpdateModel>): AKBaseData<List<DeviceCheckUpdateModel>> {
        return coroutineScope {
            val akBaseData = AKBaseData<List<DeviceCheckUpdateModel>>()
            try {
                // Works on a copy, so the caller's list is never modified.
                val resultList = deviceCheckUpdateList.toMutableList()
                // Models with a null iotId are left out of the request and can never be matched,
                // so they pass through untouched.
                val iotIdList = deviceCheckUpdateList.mapNotNull { it.iotId }
                // 2. 获取所有设备升级进度Info列表
                val akDeviceUpgradeProgressInfoList =
                    AKThingManagerApi.getUpgradeProgressBatch(iotIdList) ?: emptyList()
                for (i in akDeviceUpgradeProgressInfoList.indices){
                    val deviceUpgradeProgressInfo = akDeviceUpgradeProgressInfoList[i]
                    // Only the first model with a given iotId is replaced. Later duplicates keep
                    // their old values.
                    val index = resultList.indexOfFirst {
                        deviceUpgradeProgressInfo.iotId == it.iotId
                    }
                    if(index!=-1){
                        val deviceModel = resultList[index]
                        val applyVersion: String = deviceUpgradeProgressInfo.applyVersion ?: ""
                        // The progress info replaces the whole model. imageUrl is the only field
                        // carried over from the existing entry. firmwareVersion and applyVersion
                        // both take applyVersion, with null becoming "".
                        val device = DeviceCheckUpdateModel(
                            iotId = deviceUpgradeProgressInfo.iotId,
                            firmwareVersion = applyVersion,
                            productKey = deviceUpgradeProgressInfo.productKey,
                            deviceName = deviceUpgradeProgressInfo.deviceName,
                            deviceNickname = deviceUpgradeProgressInfo.deviceNickname,
                            imageUrl = deviceModel.imageUrl,
                            applyVersion = applyVersion,
                            isOnline = !deviceUpgradeProgressInfo.applyVersion.isNullOrEmpty(),
                            progress = deviceUpgradeProgressInfo.upgradeProgress.toInt(),
                            isPushSuccess = deviceUpgradeProgressInfo.upgradeStatus
                        )
                        // Replacing by index keeps the position, so list order stays stable across
                        // refreshes.
                        resultList[index] = device
                    }
                }

                akBaseData.data = resultList
                akBaseData.state = ReqState.SUCCESS
            } catch (e: Exception) {
                // 3. 异常处理
                akBaseData.exception = AKHttpExceptionHelper.akTransformException(e)
                akBaseData.state = ReqState.ERROR
            }
            akBaseData
        }
    }

    override suspend fun getUpgradeRecordHistory(
        iotId: String?,
        pageIndex: Int,
        pageSize: Int
    ): AKBaseData<AKPageDeviceFirmwareInfo> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<AKPageDeviceFirmwareInfo>()
            // pageIndex and pageSize go to the SDK unchanged. No range check happens here.
            AKThingManager.getUpgradeRecordHistory(
                iotId,
                pageIndex,
                pageSize,
                object : UpgradeRecordHistoryCallback {
                    // A successful call can still carry a null page. Callers must handle SUCCESS
                    // with null data.
                    override fun onSuccess(pageInfo: AKPageDeviceFirmwareInfo?) {
                        AKLogUtil.akLogI(TAG, "获取升级记录历史成功 -> IdentifierName：$pageInfo")
                        data.data = pageInfo
                        data.state = ReqState.SUCCESS
                        continuation.resume(data)
                    }

                    override fun onFailure(errorCode: String?, errorMsg: String?) {
                        AKLogUtil.akLogE(TAG, "获取升级记录历史失败 -> IdentifierName：$errorMsg")
                        data.state = ReqState.ERROR
                        data.akBaseErrorInfo = AKHttpErrorInfoModel().apply {
                            code = errorCode
                            message = errorMsg
                        }
                        continuation.resume(data)
                    }
                })
        }
    }

    override suspend fun getUserSwitch(): AKBaseData<AKUserSwitchInfo> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<AKUserSwitchInfo>()
            // Success may deliver a null AKUserSwitchInfo, and that is stored as is.
            AKThingManager.getUserSwitch(object : UserSwitchCallback {
                override fun onSuccess(userSwitchInfo: AKUserSwitchInfo?) {
                    AKLogUtil.akLogI(TAG, "获取用户固件更新开关成功 -> userSwitchInfo：$userSwitchInfo")
                    data.data = userSwitchInfo
                    data.state = ReqState.SUCCESS
                    continuation.resume(data)
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    AKLogUtil.akLogE(TAG, "获取用户固件更新开关失败 -> errorMsg：$errorMsg")
                    data.state = ReqState.ERROR
                    data.akBaseErrorInfo = AKHttpErrorInfoModel().apply {
                        code = errorCode
                        message = errorMsg
                    }
                    continuation.resume(data)
                }
            })
        }
    }

    override suspend fun updateDeviceSwitch(
        deviceSwitch: Boolean,
        iotId: String?
    ): AKBaseData<String> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<String>()
            // A null iotId is passed through to the SDK unchanged. Whether it is rejected is
            // decided there.
            AKThingManager.updateDeviceSwitch(
                deviceSwitch,
                iotId,
                object : UpdateDeviceSwitchCallback {
                    override fun onSuccess(result: String?) {
                        AKLogUtil.akLogI(TAG, "更新设备固件更新开关成功 -> IdentifierName：$result")
                        data.data = result
                        data.state = ReqState.SUCCESS
                        continuation.resume(data)
                    }

                    override fun onFailure(errorCode: String?, errorMsg: String?) {
                        AKLogUtil.akLogE(TAG, "更新设备固件更新开关失败 -> IdentifierName：$errorMsg")
                        data.state = ReqState.ERROR
                        data.akBaseErrorInfo = AKHttpErrorInfoModel().apply {
                            code = errorCode
                            message = errorMsg
                        }
                        continuation.resume(data)
                    }
                })
        }
    }

    override suspend fun updateMainSwitch(
        mainSwitch: Boolean,
        iotIds: MutableList<String?>?
    ): AKBaseData<String> {
        return suspendCoroutine { continuation ->
            val data = AKBaseData<String>()
            // iotIds may be null or contain nulls. The list goes to the SDK as given, without
            // filtering.
            AKThingManager.updateMainSwitch(mainSwitch, iotIds, object : UpdateMainSwitchCallback {
                override fun onSuccess(result: String?) {
                    AKLogUtil.akLogI(TAG, "更新设备固件更新主开关成功 -> IdentifierName：$result")
                    data.data = result
                    data.state = ReqState.SUCCESS
                    continuation.resume(data)
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    AKLogUtil.akLogE(TAG, "更新设备固件更新主开关失败 -> IdentifierName：$errorMsg")
                    data.state = ReqState.ERROR
                    data.akBaseErrorInfo = AKHttpErrorInfoModel().apply {
                        code = errorCode
                        message = errorMsg
                    }
                    continuation.resume(data)
                }
            })
        }
    }

}
