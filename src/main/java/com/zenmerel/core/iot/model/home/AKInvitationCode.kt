/*
 * Pairs an invitation code with its expires value, both nullable.
 */
package com.zenmerel.core.iot.model.home

data class AKInvitationCode(
    var invitationCode: String?,
    var expires: Long?
)
