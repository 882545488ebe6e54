package com.zalnolio.home.domain.model

import com.zalnolio.rv.item.ItemDrag
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo

/**
 * @Description: 房间模块对象
 */
class RoomModelItem(
    var roomInfo: AKRoomDeviceInfo?,          // 房间信息实体
    var isChecked: Boolean = false,          // 房间是否选择标识
    var visibility: Boolean = false,        // 房间编辑标识
    override var itemOrientationDrag: Int = 0
) :
    ItemDrag
