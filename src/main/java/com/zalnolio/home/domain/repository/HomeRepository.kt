/*
 * Declares the suspend data operations the home feature depends on: loading homes, rooms and
 * devices, and unbinding, removing, deleting or renaming devices. Each call returns its payload
 * wrapped in AKBaseData. getTableRoomList returns the combined TableRoomDeviceModel, not a bare
 * list.
 */
package com.zalnolio.home.domain.repository

import com.zalnolio.home.domain.model.TableRoomDeviceModel
import com.zenmerel.common.http.AKBaseData
import com.zenmerel.core.iot.model.home.AKHomeInfo
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo

interface HomeRepository {
    suspend fun loadHomeList(): AKBaseData<List<AKHomeInfo>>

    suspend fun getHomeRoomAndDeviceList(homeId: String?): AKBaseData<List<AKRoomDeviceInfo>>

    suspend fun getRoomList(homeId: String?): AKBaseData<List<AKRoomDeviceInfo>>

    suspend fun unbindDevices(iotIds: List<String>?): AKBaseData<String>

    suspend fun getTableRoomList(homeId: String?): AKBaseData<TableRoomDeviceModel>

    suspend fun getAllDeviceList(): AKBaseData<List<AKDeviceInfo>>

    /**
     * Takes home and room ids together with the device ids, unlike unbindDevices and
     * batchDeleteDevice, which take only device ids.
     */
    suspend fun removeRoomDevices(homeId: String?, roomId: String?, iotIds: List<String>?): AKBaseData<String>

    suspend fun batchDeleteDevice(iotIds: List<String>?): AKBaseData<String>

    suspend fun editDeviceNickname(iotId: String?, customName: String): AKBaseData<String>
}
