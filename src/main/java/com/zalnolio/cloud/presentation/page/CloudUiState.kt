/*
 * Models the cloud screen's states: the initial state, or a loaded list of device VIP statuses.
 */
package com.zalnolio.cloud.presentation.page

import com.zalnolio.cloud.domain.model.CloudDeviceVipStatusModel

sealed class CloudUiState {
    data object INIT : CloudUiState()

    /**
     * The timestamp keeps two loads with equal lists from comparing equal.
     */
    data class GetAllDeviceVipStatusList(
        val timestamp :Long,
        val deviceVipStatusList: List<CloudDeviceVipStatusModel>
    ) : CloudUiState()
 }
