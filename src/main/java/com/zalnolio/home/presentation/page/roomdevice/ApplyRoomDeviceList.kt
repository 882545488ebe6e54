/*
 * Pushes an already loaded room's device list to the UI state first, then hands caching of the
 * full room grouping for that home to AKGlobalCoroutine.runOnIO.
 */
package com.zalnolio.home.presentation.page.roomdevice

import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo

internal fun HomeDeviceViewModel.applyRoomDeviceList(roomDeviceList:List<AKDeviceInfo>,
                                                     homeId: String?,deviceList:List<AKRoomDeviceInfo>){
    //赋值拿到的房间设备数据
    sendRoomDeviceList(roomDeviceList)
    AKGlobalCoroutine.runOnIO {
        //缓存数据--子线程中缓存
        cacheRoomDeviceList(homeId,deviceList)
    }
}
