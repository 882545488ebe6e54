/*
 * Mutable record combining a home's basic fields with its room, member and invitation lists, all
 * nullable.
 */
package com.zenmerel.core.iot.model.home

data class AKHomeDetailInfo(
        var homeId: String?,
        var name: String?,
        var location: String?,
        var coordinate: AKCoordinate?,
        var roomInfoList: List<AKRoomInfo>?,
        var homeMemberInfoList: List<AKHomeMemberInfo>?,
        var invitationInfoList: List<AKInvitationInfo>?
) {
}
