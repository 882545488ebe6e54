package com.zalnolio.independent.helper

import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import java.util.concurrent.ConcurrentHashMap

object DeviceManagerHelper {

    @Volatile
    private var mAllDeviceMap: ConcurrentHashMap<String?, AKDeviceInfo?> = ConcurrentHashMap()

    fun addAllDeviceList(deviceList: List<AKDeviceInfo?>?) {
        // Replaces the whole cache; the new map is filled first and then swapped in.
        val newMap: ConcurrentHashMap<String?, AKDeviceInfo?> = ConcurrentHashMap()
        deviceList?.let {
            it.forEach {
                // ConcurrentHashMap rejects null keys and values, so a null device or iotId is skipped.
                val id = it?.iotId
                if (it != null && id != null) newMap[id] = it
            }
        }
        mAllDeviceMap = newMap
    }

    fun getDev(iotId: String?): AKDeviceInfo? {
        return if (iotId == null) null else mAllDeviceMap[iotId]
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
