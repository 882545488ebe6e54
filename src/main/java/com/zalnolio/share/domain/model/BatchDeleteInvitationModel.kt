/*
 * Pairs an optional share invitation with a selection flag that starts unchecked.
 */
package com.zalnolio.share.domain.model

import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo

data class BatchDeleteInvitationModel(
    var inviteInfo: AKShareInviteInfo?,
    var checked: Boolean = false
)
