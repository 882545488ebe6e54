/*
 * Loads one room's device list for the home screen, first from a cached JSON preference and then
 * from the network. Unless refreshing, the cache is read on the IO coroutine, filtered to the
 * requested room, and its devices, or an empty list, are sent to the UI on the main thread. The
 * fetch through requestDataWithFlow then runs in every case. A matching room with devices is
 * handed to loadThingModels, while any other success sends an empty GetRoomDeviceList state and
 * errors go to handleLoadError.
 */
package com.zalnolio.home.presentation.page.roomdevice

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zalnolio.home.domain.model.CacheRoomDeviceInfo
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.common.utils.AKJsonUtils
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.log.AKLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * With isRefresh true, the cache step is skipped and only the network result reaches the UI.
 */
fun HomeDeviceViewModel.getHomeRoomAndDeviceList(isRefresh: Boolean, homeId: String?, roomId: String?) {
    AKGlobalCoroutine.runOnIO {
        if (!isRefresh) {
            val dataStore: DataStore<Preferences> = AKDataStoreUtil.getDataStore(AKGlobalApp.context)

            // Cached room device list, only used when it belongs to the requested home
            val cacheData = dataStore.data.map { it[stringPreferencesKey("room_device_list")] ?: "" }.first()
            // An empty string means nothing is stored, so JSON parsing is not attempted.
            val cacheRoomDeviceInfo = if (cacheData.isNotEmpty()) {
                AKJsonUtils.fromJson(cacheData, CacheRoomDeviceInfo::class.java)
            } else {
                null
            }

            // If the cache belongs to another home, the UI gets nothing from the cache and waits
            // for the fetch.
            if (cacheRoomDeviceInfo != null && cacheRoomDeviceInfo.homeId == homeId) {
                val filterRoomDevice = arrayListOf<AKRoomDeviceInfo?>().apply {
                    cacheRoomDeviceInfo?.roomDeviceInfoList?.forEach {
                        // A null roomId matches only entries whose roomId is also null.
                        if (it?.roomId == roomId) {
                            this.add(it)
                        }
                    }
                }

                // Only the first matching entry counts. If it has an empty deviceList, the empty
                // result is sent even when a later match has devices.
                if (filterRoomDevice.isNotEmpty() && filterRoomDevice[0]?.deviceList?.isNotEmpty() == true) {
                    filterRoomDevice[0]?.deviceList?.let {
                        withContext(Dispatchers.Main) {
                            sendRoomDeviceList(it)
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) { sendEmptyRoomDeviceList() }
                }
            }
        }
        requestDataWithFlow(
            request = {
                fetchHomeRoomDeviceList(homeId)
            },
            successCallback = { roomDeviceList ->
                AKLogUtil.akLogD("HomeDeviceViewModel", "getHomeRoomAndDeviceList: $roomDeviceList  roomId:$roomId")
                val filterRoomDevice = arrayListOf<AKRoomDeviceInfo?>().apply {
                    // Uses the same room filter as the cache path, applied to the fresh list.
                    roomDeviceList.forEach { roomDeviceInfo ->
                        if (roomDeviceInfo?.roomId == roomId) {
                            this.add(roomDeviceInfo)
                        }
                    }
                }
                if (filterRoomDevice.isNotEmpty() && filterRoomDevice[0]?.deviceList?.isNotEmpty() == true) {
                    // The filtered room and the full fetched list both go to loadThingModels on
                    // IO.
                    AKGlobalCoroutine.runOnIO {
                        loadThingModels(filterRoomDevice, homeId, roomDeviceList)
                    }
                } else {
                    // The empty state is stamped with the current time in milliseconds.
                    sendUiState { copy(homeDeviceUiState = HomeDeviceUiState.GetRoomDeviceList(System.currentTimeMillis(), emptyList())) }
                }
            },
            errorCallback = {
                handleLoadError(it)
            }
        )
    }
}
