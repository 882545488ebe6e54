/*
 * Delegates loading a home's rooms and their devices to homeRepository.
 */
package com.zalnolio.home.presentation.page.roomdevice

internal suspend fun HomeDeviceViewModel.fetchHomeRoomDeviceList(homeId: String?) = homeRepository.getHomeRoomAndDeviceList(homeId)
