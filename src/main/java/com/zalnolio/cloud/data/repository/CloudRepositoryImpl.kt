/*
 * Loads the cloud device list, asks for the VIP status of those devices by iotId, pairs each
 * device with its status, caches the pairs and returns them in an AKBaseData.
 * getAllDeviceVipStatusList fetches the devices and passes them to getDevicesVipStatus, which does
 * the pairing and caching. Both methods turn any exception into an ERROR result instead of
 * throwing it.
 */
package com.zalnolio.cloud.data.repository

import com.zalnolio.cloud.domain.api.CloudFeatureApi
import com.zalnolio.cloud.domain.model.CloudDeviceVipStatusModel
import com.zalnolio.cloud.domain.repository.CloudRepository
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.ReqState
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper

import kotlinx.coroutines.coroutineScope

class CloudRepositoryImpl : CloudRepository {
    companion object {
        const val TAG = "CloudRepositoryImpl"
    }

    /**
     * Only a failure in the device list call is caught here, because getDevicesVipStatus catches
     * its own errors.
     */
    override suspend fun getAllDeviceVipStatusList(): AKBaseData<List<CloudDeviceVipStatusModel>> =
        coroutineScope {
            try {
                val deviceList = CloudFeatureApi.getCloudDeviceList()
                getDevicesVipStatus(deviceList)
            } catch (e: Exception) {
                AKBaseData<List<CloudDeviceVipStatusModel>>().apply {
                    state = ReqState.ERROR
                    exception = AKHttpExceptionHelper.akTransformException(e)
                }
            }
        }

    suspend fun getDevicesVipStatus(deviceList: List<AKDeviceInfo>?): AKBaseData<List<CloudDeviceVipStatusModel>> =
        coroutineScope {
            try {
                val listModel = mutableListOf<CloudDeviceVipStatusModel>()
                val listIotId = mutableListOf<String>()
                // Null entries and devices without an iotId are skipped, so a null or all-null
                // list leaves the id list empty.
                deviceList?.forEach { it ->
                    it?.iotId?.let { iotId ->
                        listIotId.add(iotId)
                    }
                }
                // With no ids the status call is skipped and an empty list is saved under the
                // cache key.
                if (listIotId.isEmpty()) {
                    AKDataStoreUtil.saveAsyncData(
                        "cache_cloud_device_vip_status_list",
                        listModel
                    )
                } else {
                    val deviceStatusList = CloudFeatureApi.getDevicesVipStatus(listIotId)
                    // Output follows device order, and devices with no matching status are
                    // dropped: devices A, B, C with statuses for C and A give [A, C]. A device
                    // that matches two statuses is added twice.
                    deviceList?.forEach { device ->
                        deviceStatusList?.forEach { status ->
                            if (device?.iotId == status?.iotId) {
                                listModel.add(
                                    CloudDeviceVipStatusModel(
                                        device,
                                        status
                                    )
                                )
                            }
                        }
                    }
                    AKDataStoreUtil.saveAsyncData(
                        "cache_cloud_device_vip_status_list",
                        listModel
                    )
                }
                // An empty list is still reported as SUCCESS.
                AKBaseData<List<CloudDeviceVipStatusModel>>().apply {
                    state = ReqState.SUCCESS
                    data = listModel
                }
            } catch (e: Exception) {
                AKBaseData<List<CloudDeviceVipStatusModel>>().apply {
                    state = ReqState.ERROR
                    exception = AKHttpExceptionHelper.akTransformException(e)
                }
            }
        }
}
