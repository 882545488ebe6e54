/*
 * Closed set of invitation-history screen states, starting from INIT.
 */
package com.zalnolio.share.presentation.page.friendinvitation

import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo

sealed class InvitationHistoryRecordUIState {
    data object INIT : InvitationHistoryRecordUIState()
    /**
     * Each result carries a timestamp, so otherwise identical results still compare unequal.
     */
    data class GetReceivedInvitationHistoryList(
        val timestamp: Long,
        val list: List<AKShareInviteInfo>,
    ) : InvitationHistoryRecordUIState()

    data class ProcessInvitationSuccess(
        val timestamp: Long,
        val result: String,
    ) : InvitationHistoryRecordUIState()
}
