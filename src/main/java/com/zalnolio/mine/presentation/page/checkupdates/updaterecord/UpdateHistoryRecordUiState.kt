/*
 * Lists the distinct states the update history record screen can hold: an initial marker, a loaded
 * record list, or one record's detail with its timestamp.
 */
package com.zalnolio.mine.presentation.page.checkupdates.updaterecord

import com.zalnolio.mine.presentation.model.DeviceCheckUpdateModel
import com.zenmerel.core.iot.model.thing.manager.AKPageDeviceFirmwareInfo

/**
 * Being sealed, a when over these three cases needs no else branch.
 */
sealed class UpdateHistoryRecordUiState {
    /**
     * 初始状态
     */
    data object INIT : UpdateHistoryRecordUiState()

    /**
     * 获取设备版本历史记录返回的版本历史记录列表
     */
    data class GetUpgradeRecord(val recordList: List<DeviceCheckUpdateModel>) : UpdateHistoryRecordUiState()

    /**
     * 获取设备版本更新历史记录的详情
     * @param timestamp 此历史记录的时间戳
     * @param mPageDeviceFirmwareInfo 此历史记录的详情数据
     */
    data class GetUpgradeRecordHistory(val timestamp: Long, val mPageDeviceFirmwareInfo: AKPageDeviceFirmwareInfo) : UpdateHistoryRecordUiState()
}
