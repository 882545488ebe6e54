/*
 * Replaces the room device state with an empty list stamped with the current time.
 */
package com.zalnolio.home.presentation.page.roomdevice

/**
 * 向UiState发送一个空的房间设备列表（刷新Ui）
 */
internal fun HomeDeviceViewModel.sendEmptyRoomDeviceList(){
    sendUiState {
        copy(homeDeviceUiState = HomeDeviceUiState.GetRoomDeviceList(System.currentTimeMillis(),emptyList()))
    }
}
