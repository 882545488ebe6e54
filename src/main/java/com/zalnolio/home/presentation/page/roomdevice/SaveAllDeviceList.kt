/*
 * Stores the device list under the same key that loadAllDeviceList reads from.
 */
package com.zalnolio.home.presentation.page.roomdevice

import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.iot.model.thing.AKDeviceInfo

internal suspend fun saveAllDeviceList(cacheDeviceList: List<AKDeviceInfo>) {
    AKDataStoreUtil.saveAsyncData("cache_all_device_list", cacheDeviceList)
}
