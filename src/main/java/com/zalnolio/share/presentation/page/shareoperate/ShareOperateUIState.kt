/*
 * Lists the share-operate screen's UI states: the initial state, a loaded recent-user list, and a
 * batch-share result string.
 */
package com.zalnolio.share.presentation.page.shareoperate

import com.zenmerel.core.iot.model.share.AKRecentShareUserInfo

sealed class ShareOperateUIState {//密封类

    data object INIT : ShareOperateUIState()

    data class GetRecentUserList(
        val userList: List<AKRecentShareUserInfo>,
    ) : ShareOperateUIState()

    data class BatchShareDeviceToUser(
        val result: String,
    ) : ShareOperateUIState()
}
