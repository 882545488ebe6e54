/*
 * Saves the home id and room-grouped device list together as one CacheRoomDeviceInfo under the
 * fixed key room_device_list.
 */
package com.zalnolio.home.presentation.page.roomdevice

import com.zalnolio.home.domain.model.CacheRoomDeviceInfo
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo

/**
 * 缓存房间分组设备列表(子线程中进行)
 */
internal suspend fun cacheRoomDeviceList(homeId: String?,deviceList:List<AKRoomDeviceInfo>){
    AKDataStoreUtil.saveAsyncData("room_device_list",
        CacheRoomDeviceInfo(homeId,deviceList))
}
