/*
 * Declares a suspending fetch of device VIP status models, wrapped in an AKBaseData response.
 */
package com.zalnolio.cloud.domain.repository

import com.zalnolio.cloud.domain.model.CloudDeviceVipStatusModel
import com.zenmerel.common.http.AKBaseData

interface CloudRepository {
    suspend fun getAllDeviceVipStatusList(): AKBaseData<List<CloudDeviceVipStatusModel>>
}
