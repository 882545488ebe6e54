/*
 * Defines the states the friend-share page can be in: a starting state, a loaded list of share
 * invitations, and the results of handling an invitation or removing a shared device.
 */
package com.zalnolio.share.presentation.page.friendinvitation

import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo

sealed class ShareFromFriendUIState{
    data object INIT : ShareFromFriendUIState()

    /**
     * Data-class equality includes timestamp, so two results with the same payload but different
     * timestamps are unequal values.
     */
    data class GetDeviceSharedListFromUser(
        val timestamp : Long,
        val list : List<AKShareInviteInfo>,
    ) : ShareFromFriendUIState()

    data class ProcessInvitationSuccess(
        val timestamp: Long,
        val iotId: String?,
        val invitationStatus: Int?,
        val result: String?,
    ) : ShareFromFriendUIState()

    data class RemoveSharedDeviceFromUserSuccess(
        val timestamp: Long,
        val result: String?
    ) : ShareFromFriendUIState()

}
