/*
 * Fetches the device list through the view model's home repository and returns the wrapped
 * response unchanged.
 */
package com.zalnolio.home.presentation.page.home

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.core.iot.model.thing.AKDeviceInfo

internal suspend fun HomeViewModel.requestAllDeviceList(): AKBaseData<List<AKDeviceInfo>> {
    return homeRepository.getAllDeviceList()
}
