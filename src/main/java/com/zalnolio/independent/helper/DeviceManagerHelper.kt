package com.zalnolio.independent.helper

import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import java.util.concurrent.ConcurrentHashMap

object DeviceManagerHelper {

    private var mAllDeviceMap: ConcurrentHashMap<String?, AKDeviceInfo?> = ConcurrentHashMap()

    fun addAllDeviceList(deviceList: List<AKDeviceInfo?>?) {
        // Replaces the whole cache; other threads may briefly see it empty or partly filled.
        mAllDeviceMap.clear()
        deviceList?.let {
            it.forEach {
                // ConcurrentHashMap rejects null keys and values, so a null device or iotId throws
                // NullPointerException.
                mAllDeviceMap[it?.iotId] = it
            }
        }
    }

    fun getDev(iotId: String?): AKDeviceInfo? {
        return mAllDeviceMap[iotId]
    }

    fun unbindDeviceBatch(iotIds: List<String>?) {
        iotIds?.let {
            for (item in it) {
                mAllDeviceMap.remove(item)
            }
        }
    }

    fun updateDevice(deviceInfo: AKDeviceInfo) {
        mAllDeviceMap[deviceInfo.iotId] = deviceInfo
    }

}
