/*
 * Fetches the device check-update list through the view model's repository and returns the wrapped
 * response unchanged.
 */
package com.zalnolio.mine.presentation.page.checkupdates

import com.zalnolio.mine.data.repository.DeviceUpdateRepositoryImpl
import com.zalnolio.mine.presentation.model.DeviceCheckUpdateModel
import com.zenmerel.common.http.AKBaseData

private class DeviceCheckUpdateListLoader(
    private val viewModel: CheckUpdateViewModel
) {

    suspend operator fun invoke(): AKBaseData<List<DeviceCheckUpdateModel>> {
        // The repository is read from the view model on every call; this class keeps no reference
        // of its own.
        val repository: DeviceUpdateRepositoryImpl = viewModel.deviceUpdateRepository
        return repository.getDeviceCheckUpdateList()
    }
}
