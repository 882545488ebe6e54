/*
 * Turns each HomeState emitted under the given lifecycle into updates on the HomeFragment, reading
 * the HomeUiState through prop1. A home list stores the first home's id and a cached home record.
 * A combined device-and-room list rebuilds the fragment's shared tabTitles and homePopRoomDevices
 * lists, refreshes the adapter and restores the cached room tab once. It also stores the device
 * data. A pop list rebuilds only the pop-up counts. The function suspends in collect for as long
 * as the flow keeps emitting.
 */
package com.zalnolio.home.presentation.page.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.home.domain.model.CacheHomeInfo
import com.zalnolio.home.domain.model.HomePopRoomDeviceModel
import com.zalnolio.independent.helper.DeviceManagerHelper
import com.zalnolio.str.R
import com.zenmerel.auth.AKAuth
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.log.AKLogUtil
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlin.reflect.KProperty1

internal suspend fun Flow<HomeState>.collectHomeUiState(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    prop1: KProperty1<HomeState, HomeUiState>,
    fragment: HomeFragment,
) {
    // Collect the UI state of the home state flow while the lifecycle is at least in the given state
    flowOnSingleLifecycle(lifecycleOwner.lifecycle, state).map { prop1.get(it) }.collect {
        when(it) {
            is HomeUiState.INIT -> {}
            is HomeUiState.GetAllDeviceList -> {
                AKLogUtil.akLogI("HomePage", "GetAllDeviceList: " + it.deviceList)
            }
            is HomeUiState.GetAllRoomList -> {}
            is HomeUiState.GetHomeList -> {
                AKLogUtil.akLogI("HomePage", "GetHomeList------" + it.homeList)
                // Only the first home is used; a null first entry leaves mHomeId null, and that
                // null is what gets saved under home_id.
                fragment.mHomeId = it.homeList[0]?.homeId
                // Pairs the signed-in user's phone, null when no user info exists, with the first
                // home; it is stored under home_info as Gson JSON.
                val cacheHomeInfo = CacheHomeInfo(AKAuth.userInfo?.phone, it.homeList[0])
                AKGlobalCoroutine.runOn {
                    AKDataStoreUtil.saveAsyncData(
                        "home_id",
                        fragment.mHomeId
                    )
                    AKDataStoreUtil.saveAsyncData(
                        "home_info",
                        Gson().toJson(cacheHomeInfo)
                    )
                }
            }
            is HomeUiState.GetAllDeviceAllRoomList -> {
                fragment.onFinishRefresh()
                AKLogUtil.akLogI("HomePage", "GetAllDeviceAllRoomList")
                // Both lists are cleared so each emission rebuilds them from scratch; index 0 is
                // always the synthetic all-devices entry with room id "0". For example, named
                // rooms A and B give tabs [all, A, B].
                fragment.tabTitles.clear()
                fragment.homePopRoomDevices.clear()
                // Null devices are dropped from the tab's list, but the pop-up count below uses
                // the unfiltered size, so null entries are counted there.
                fragment.tabTitles.add(AKRoomDeviceInfo("0",
                    GlobalApp.getString(R.string.imi_all_device),
                    0, it.tableRoomDeviceModel.allDeviceList?.filterNotNull())
                )
                fragment.homePopRoomDevices.add(
                    HomePopRoomDeviceModel(
                        GlobalApp.getString(R.string.imi_all_device),
                        it.tableRoomDeviceModel.allDeviceList?.size
                    )
                )
                // A room without a name goes into neither list, which keeps tabTitles and
                // homePopRoomDevices aligned index for index.
                it.tableRoomDeviceModel.roomDeviceList?.forEach { data ->
                    if (data?.name != null) {
                        fragment.homePopRoomDevices.add(
                            HomePopRoomDeviceModel(
                                data.name,
                                data.deviceList?.size
                            )
                        )
                        fragment.tabTitles.add(data)
                    }
                }

                // toMutableList hands the adapter a copy, so clearing tabTitles on the next
                // emission does not empty the adapter's data.
                fragment.adapter?.setNewData(fragment.tabTitles.toMutableList())

                // The cached room is restored only on the first combined emission; later refreshes
                // keep the user's current tab.
                if (fragment.isFirst) {
                    // runBlocking stops the collecting thread until the stored room_id has been
                    // read.
                    fragment.roomId = runBlocking {
                        AKDataStoreUtil.getData<String>("room_id")
                    }

                    AKLogUtil.akLogI("HomePage", "roomId-----" + fragment.roomId)
                    //选中之前缓存的房间
                    if (fragment.roomId != null) {
                        // The loop does not break, so if several tabs share the cached roomId the
                        // last match is the one selected; false jumps there without animation.
                        for (i in fragment.tabTitles.indices) {
                            val model: AKRoomDeviceInfo = fragment.tabTitles[i]
                            if (model.roomId == fragment.roomId) {
                                AKLogUtil.akLogI("HomePage", "selectTab-----$i")
                                fragment.b.vpRecommend.setCurrentItem(i, false)
                            }
                        }
                    }

                    fragment.isFirst = false
                }

                //存储当前home下的所有设备
                DeviceManagerHelper.addAllDeviceList(it.tableRoomDeviceModel.allDeviceList)
                // The whole table model, both the all-devices list and the per-room lists, is
                // saved under room_info_list.
                AKGlobalCoroutine.runOnIO {
                    AKDataStoreUtil.saveAsyncData("room_info_list",
                        it.tableRoomDeviceModel
                    )
                }

                for (i in 0 until fragment.b.tabLayout.tabCount) {
                    val tab = fragment.b.tabLayout.getTabAt(i)
                    // Returning true marks the long click as handled, so the tab does no default
                    // long-press action.
                    tab?.view?.setOnLongClickListener {
                        return@setOnLongClickListener true
                    }
                    //禁用长按提示
                    tab?.view?.tooltipText = ""
                }
            }
            is HomeUiState.GetPopRoomDeviceList -> {
                // Only the pop-up counts are rebuilt here; tabTitles and the adapter are left as
                // they are.
                fragment.homePopRoomDevices.clear()
                fragment.homePopRoomDevices.add(
                    HomePopRoomDeviceModel(
                        GlobalApp.getString(R.string.imi_all_device),
                        it.tableRoomDeviceModel.allDeviceList?.size
                    )
                )
                it.tableRoomDeviceModel.roomDeviceList?.forEach { data ->
                    if (data?.name != null) {
                        fragment.homePopRoomDevices.add(
                            HomePopRoomDeviceModel(
                                data.name,
                                data.deviceList?.size
                            )
                        )
                    }
                }
            }
        }
    }
}
