/*
 * Reads a JSON string from the data store, wraps each decoded device in a RoomDeviceItem appended
 * to the caller's list, and then updates the fragment's device list.
 */
package com.zalnolio.home.presentation.page.roomdevice

import com.zalnolio.home.domain.model.RoomDeviceItem
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Restores the cached device list and shows it on the main thread
private suspend fun loadAllDeviceList(
    allDevicePageFragment: AllDeviceFragment,
    roomDeviceList: MutableList<RoomDeviceItem>
) {
    val cacheAllDeviceList = AKDataStoreUtil.getAsyncData<String>("cache_all_device_list")
    val localAllDeviceList: MutableList<AKDeviceInfo> = ArrayList()
    // A null or empty cache leaves localAllDeviceList empty, so no items are added.
    if (!cacheAllDeviceList.isNullOrEmpty()) {
        val list: List<AKDeviceInfo> = Gson().fromJson(cacheAllDeviceList, object : TypeToken<List<AKDeviceInfo>>() {}.type)
        localAllDeviceList.addAll(list)
    }
    for (device in localAllDeviceList) {
        val item = RoomDeviceItem()
        item.deviceInfo = device
        roomDeviceList.add(item)
    }
    // This checks the caller's list, not the cache, so items already in roomDeviceList still
    // trigger an update when nothing was cached.
    if (roomDeviceList.isNotEmpty()) {
        withContext(Dispatchers.Main) {
            updateDeviceRv(
                allDevicePageFragment,
                roomDeviceList,
                localAllDeviceList
            )
        }
    }
}
