/*
 * Copies the current UI state with a GetRoomDeviceList holding the given devices and the current
 * time in milliseconds.
 */
package com.zalnolio.home.presentation.page.roomdevice

import com.zenmerel.core.iot.model.thing.AKDeviceInfo

/**
 * 向UiState发送拿到的房间设备列表
 */
internal fun HomeDeviceViewModel.sendRoomDeviceList(roomDeviceList:List<AKDeviceInfo>){
    //赋值拿到的房间设备数据
    sendUiState {
        copy(homeDeviceUiState = HomeDeviceUiState.GetRoomDeviceList(System.currentTimeMillis(),roomDeviceList))
    }
}
