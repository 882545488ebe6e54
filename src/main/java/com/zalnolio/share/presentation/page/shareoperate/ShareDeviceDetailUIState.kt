package com.zalnolio.share.presentation.page.shareoperate

import com.zenmerel.core.iot.model.share.AKShareDeviceInfo

/**
 * 分享设备详情页面数据
 */
sealed class ShareDeviceDetailUIState {
    // 初始状态
    data object INIT : ShareDeviceDetailUIState()
    // 获取设备分享详情
    data class GetShareDeviceDetail(
        val deviceDetail: AKShareDeviceInfo?
    ) : ShareDeviceDetailUIState()
    // 移除邀请和分享映射
    data class RemoveInvitationAndShareMappingSuccess(
        val timestamp: Long, // 当前时间 避免状态相同不刷新
        val result: String // 成功返回一个string
    ) : ShareDeviceDetailUIState()
}
