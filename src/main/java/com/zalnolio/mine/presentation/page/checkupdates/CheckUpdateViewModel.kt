/*
 * Drives a device and app update screen: it loads the list of devices with available updates,
 * tracks the ones whose firmware status is 2 to 4, and polls their upgrade progress every 3
 * seconds. Device lists from both the cache and the network pass through setUpdateDeviceList,
 * which chooses the tracked devices and starts polling. Each polling tick sends the tracked list
 * to the repository and publishes the progress. Polling cancels itself once no returned device is
 * still in status 2 to 4. Single and batch upgrade confirmations add untracked devices to the same
 * list and also call loopProgress, so these paths share one timer and one list.
 */
package com.zalnolio.mine.presentation.page.checkupdates

import android.annotation.SuppressLint
import com.zalnolio.base.presentation.mvi.BaseMviViewModel
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.presentation.mvi.SingleUiState
import com.zalnolio.mine.data.repository.DeviceUpdateRepositoryImpl
import com.zalnolio.mine.presentation.model.DeviceCheckUpdateModel
import com.zalnolio.mine.presentation.page.checkupdates.CheckUpdateUiState.ConfirmUpgradeFirmwareSuccess
import com.zalnolio.mine.presentation.page.checkupdates.CheckUpdateUiState.GetAppUpdateInfo
import com.zalnolio.mine.presentation.page.checkupdates.CheckUpdateUiState.GetDeviceCheckUpdateList
import com.zalnolio.mine.presentation.page.checkupdates.CheckUpdateUiState.GetUserSwitch
import com.zalnolio.mine.presentation.page.checkupdates.CheckUpdateUiState.UpdateDeviceProgressList
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.helper.AKInterval
import com.zenmerel.common.http.ReqState
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.java.KoinJavaComponent
import java.util.concurrent.TimeUnit

class CheckUpdateViewModel : BaseMviViewModel<CheckUpdateState, SingleUiState>() {

    companion object {
        const val TAG = "CheckUpdateViewModel"
    }

    override fun initUiState(): CheckUpdateState {
        return CheckUpdateState(CheckUpdateUiState.INIT)
    }

    /**
     * Resolved lazily through Koin; every data request in this class goes through this repository.
     */
    private val deviceUpdateRepository: DeviceUpdateRepositoryImpl by KoinJavaComponent.inject(
        DeviceUpdateRepositoryImpl::class.java
    )


    /**
     * Null while no polling timer exists; loopProgress creates the timer and cancelLoopProgress
     * clears it.
     */
    private var mProgressInterval: AKInterval? = null

    /**
     * Devices whose upgrade progress is polled. setUpdateDeviceList replaces its contents, and the
     * confirm handlers append to it. It can hold nulls, for example from a confirm call made with
     * a null model.
     */
    private var updateDeviceList: MutableList<DeviceCheckUpdateModel?> = mutableListOf()

    /**
     * 获取设备更新列表
     */
    fun getDeviceCheckUpdateList() {
        // In this method the loading indicator is switched off explicitly only in the two error
        // branches.
        sendLoadUiState(LoadUiState.Loading(true))
        AKGlobalCoroutine.runOnIO {
            // The cached device list is a JSON string; a null or empty value skips the cached
            // stage entirely.
            val cacheDeviceList = AKDataStoreUtil.getAsyncData<String>("cache_all_device_list")
            AKLogUtil.akLogI(TAG,"cacheDeviceList=====$cacheDeviceList")
            cacheDeviceList?.run {
                if(cacheDeviceList.isNotEmpty()){
                    val deviceInfoList: List<AKDeviceInfo> = Gson().fromJson(
                        cacheDeviceList,
                        object : TypeToken<List<AKDeviceInfo>>() {}.type
                    )
                    AKLogUtil.akLogI(TAG,"deviceInfoList=====$deviceInfoList")
                    // Only online cached devices are sent to the repository for the cached update
                    // check.
                    val onlineDevices = deviceInfoList.filter { device -> device.isOnline }
                    AKLogUtil.akLogI(TAG,"filter_list=====$onlineDevices")
                    //用本地缓存数据更新UI
                    val updateResult = deviceUpdateRepository.getUpgradeDeviceList(onlineDevices)
                    // ERROR hides the loader and reports the exception, and SUCCESS publishes the
                    // list; any other state leaves the UI unchanged.
                    when (updateResult.state) {
                        ReqState.ERROR -> {
                            sendLoadUiState(LoadUiState.Loading(false))
                            sendLoadUiState(LoadUiState.Error(updateResult.exception))
                        }

                        ReqState.SUCCESS -> {
                            val list = updateResult.data
                            sendUiState {
                                copy(
                                    checkUpdateUiState = GetDeviceCheckUpdateList(
                                        (list ?: mutableListOf())
                                    )
                                )
                            }
                            // Null data becomes an empty list, which setUpdateDeviceList ignores,
                            // so the tracked devices stay as they were.
                            setUpdateDeviceList(list ?: mutableListOf())
                        }
                    }
                }
            }
            // Runs after the cached stage whatever its outcome, so the screen can receive
            // GetDeviceCheckUpdateList twice, first from cache and then from the network.
            requestDataWithFlow(
                request = {
                    deviceUpdateRepository.getDeviceCheckUpdateList()
                },
                successCallback = {
                    sendUiState {
                        copy(
                            checkUpdateUiState = GetDeviceCheckUpdateList(
                                it
                            )
                        )

                    }
                    setUpdateDeviceList(it)
                },
                errorCallback = {
                    sendLoadUiState(LoadUiState.Loading(false))
                    sendLoadUiState(LoadUiState.Error(it))
                }
            )
        }
    }

    /**
     * 获取应用升级信息
     */
    fun getAppUpdateInfo() {
        // Fetches app update information and publishes it as GetAppUpdateInfo; failures only
        // report an error state.
        requestDataWithFlow(
            request = {
                deviceUpdateRepository.getAppUpdateInfo()
            },
            successCallback = {
                sendUiState {
                    copy(
                        checkUpdateUiState = GetAppUpdateInfo(
                            it
                        )
                    )
                }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }

    /**
     * 查询进度，2-4 状态的设备，需要不断查询其进度
     */
    private fun loopProgress() {
        // The first call creates a 3-second interval whose ticks query progress. Later calls query
        // once right away instead of creating a second timer.
        if(mProgressInterval==null){
            mProgressInterval = AKInterval(3L, TimeUnit.SECONDS)
            mProgressInterval?.start()?.subscribe { tick ->
                AKLogUtil.akLogI(TAG, "循环查询进度")
                getAllDeviceUpgradeProgress(updateDeviceList)
            }?.finish {

            }
        } else {
            getAllDeviceUpgradeProgress(updateDeviceList)
        }
    }

    /**
     * Does nothing while no timer exists.
     */
    fun pauseInterval() {
        mProgressInterval?.pause()
    }

    /**
     * Does nothing while no timer exists, including after cancelLoopProgress.
     */
    fun resumeInterval() {
        mProgressInterval?.resume()
    }

    /**
     * Nulling the field lets the next loopProgress call build a fresh timer.
     */
    fun cancelLoopProgress() {
        mProgressInterval?.cancel()
        mProgressInterval = null
    }

    /**
     * 设置设备更新列表，用户筛选升级设备列表
     */
    private fun setUpdateDeviceList(list: List<DeviceCheckUpdateModel?>) {
        // An empty input keeps the previously tracked devices rather than clearing them.
        if (list.isEmpty()) return
        updateDeviceList.clear()
        list.forEach {
            // A null model or null status counts as 0 and is excluded. Status 3 is kept, while 1
            // and 5 are dropped, because only values strictly between 1 and 5 pass.
            if (it?.deviceFirmwareInfo?.status ?: 0 > 1 && it?.deviceFirmwareInfo?.status ?: 0 < 5) {
                updateDeviceList.add(it)
            }
        }
        // Polling starts only when at least one device is in status 2 to 4.
        if (updateDeviceList.isNotEmpty()) loopProgress()
    }

    /**
     * 获取多个设备的升级进度
     */
    private fun getAllDeviceUpgradeProgress(list: List<DeviceCheckUpdateModel?>) {
        // The tracked list is passed by reference and filtered for nulls inside the request, so
        // entries added before the request runs are included.
        requestDataWithFlow(
            request = { deviceUpdateRepository.getUpgradeProgressBatch(list.filterNotNull()) },
            successCallback = {
                var isLoop = false
                run outside@{
                    // Leaves the labelled run block at the first device still in status 2 to 4. An
                    // empty result leaves isLoop false, so polling stops.
                    it.forEach { model ->
                        if (model?.deviceFirmwareInfo?.status != null && (model.deviceFirmwareInfo?.status?:0 > 1 && model.deviceFirmwareInfo?.status ?: 0 < 5)) {
                            isLoop = true
                            return@outside
                        }
                    }
                }
                if (!isLoop) cancelLoopProgress()
                AKLogUtil.akLogI("CheckUpdateFragment", "CheckUpdateUiState----$it")
                sendUiState {
                    // Publishes the progress list together with the current time.
                    copy(
                        checkUpdateUiState = UpdateDeviceProgressList(
                            System.currentTimeMillis(),
                            it
                        )
                    )
                }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }


    /**
     * 确定升级固件
     */
    fun confirmUpgradeFirmware(firmwareInfo: DeviceCheckUpdateModel?) {
        // The firmware info can be null and is passed to the repository unchanged.
        requestDataWithFlow(
            request = {
                deviceUpdateRepository.confirmUpgradeFirmware(
                    firmwareInfo?.deviceFirmwareInfo
                )
            },
            successCallback = {
                handleConfirmUpgradeSuccess(firmwareInfo, it)
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }


    @SuppressLint("SuspiciousIndentation")
    private fun handleConfirmUpgradeSuccess(
        deviceInfo: DeviceCheckUpdateModel?,
        result: String
    ) {
        // The isEmpty check matters because reduce throws on an empty list. isTracked is true when
        // any tracked device has the same iotId. For example, tracked ids [a, b] with confirmed id
        // b give [false, true], which reduces to true, so nothing is added.
        if (!updateDeviceList.isEmpty()) {
            val isTracked = updateDeviceList.map {
                it?.deviceInfo?.iotId == deviceInfo?.deviceInfo?.iotId
            }.reduce { a, b ->
                a || b
            }
            if (!isTracked) updateDeviceList.add(deviceInfo)
        } else
            updateDeviceList.add(deviceInfo)
        // This either starts the timer or, if one already exists, queries progress immediately.
        loopProgress()
        sendUiState {
            copy(
                checkUpdateUiState = ConfirmUpgradeFirmwareSuccess(
                    System.currentTimeMillis(),
                    result
                )
            )
        }
    }

    /**
     * 批量确定升级固件
     */
    fun confirmUpgradeFirmwareBatch(deviceCheckUpdateList: List<DeviceCheckUpdateModel>) {
        // Each model's firmware info is extracted, and nulls are removed before the request is
        // sent.
        val list = deviceCheckUpdateList.map {
            it?.deviceFirmwareInfo
        }
        requestDataWithFlow(
            request = {
                deviceUpdateRepository.confirmUpgradeFirmwareBatch(list.filterNotNull())
            },
            successCallback = {
                handleConfirmUpgradeBatchSuccess(deviceCheckUpdateList, it)
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }

    @SuppressLint("SuspiciousIndentation")
    private fun handleConfirmUpgradeBatchSuccess(
        list: List<DeviceCheckUpdateModel>,
        result: String
    ) {
        if (!updateDeviceList.isEmpty()) {
            val localList = mutableListOf<DeviceCheckUpdateModel>()
            // Each confirmed model is checked against the tracked list as it was before this call.
            // New models are collected in localList and appended after the loop.
            list.forEach { model ->

                val isTracked = updateDeviceList.map {
                    it?.deviceInfo?.iotId == model?.deviceInfo?.iotId
                }.reduce { c, d ->
                    c || d
                }
                if (!isTracked) localList.add(model)
            }
            updateDeviceList.addAll(localList)

        } else
            updateDeviceList.addAll(list)
        // Same as the single case: this starts polling or queries immediately, then reports
        // success with a timestamp.
        loopProgress()
        sendUiState {
            copy(
                checkUpdateUiState = ConfirmUpgradeFirmwareSuccess(
                    System.currentTimeMillis(),
                    result
                )
            )
        }
    }

    /**
     * 用户开关状态
     */
    fun getUserSwitch() {
        // Publishes the user switch value as GetUserSwitch; failures only report an error state.
        requestDataWithFlow(
            request = {
                deviceUpdateRepository.getUserSwitch()
            },
            successCallback = {
                sendUiState {
                    copy(
                        checkUpdateUiState = GetUserSwitch(
                            it
                        )
                    )
                }
            },
            errorCallback = {
                sendLoadUiState(LoadUiState.Error(it))
            }
        )
    }

}
