/*
 * Holds a record id, home id and name, all nullable strings.
 */
package com.zenmerel.core.iot.model.home

data class AKInvitedInfo(
    var recordId: String?,
    var homeId: String?,
    var name: String?
)
