/*
 * Fetches the home list through the view model's home repository and returns its wrapped response.
 */
package com.zalnolio.home.presentation.page.home

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.core.iot.model.home.AKHomeInfo

internal suspend fun HomeViewModel.requestLoadHomeList(): AKBaseData<List<AKHomeInfo>> {
    return homeRepository.loadHomeList()
}
