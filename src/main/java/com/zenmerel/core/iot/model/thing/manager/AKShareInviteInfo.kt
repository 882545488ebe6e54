/*
 * Mutable invitation record; every property except id is nullable, and all seventeen feed the
 * generated equals, hashCode and copy.
 */
package com.zenmerel.core.iot.model.thing.manager

data class AKShareInviteInfo(
    var id: Int,
    var appId: String?,
    var iotId: String?,
    var fromUserIdentityId: String?,
    var userIdentityId: String?,
    var invitationStatus: Int?,
    var env: String?,
    var isDeleted: Int?,
    var creator: String?,
    var modifier: String?,
    var gmtCreate: Long?,
    var gmtModified: Long?,
    var deviceIcon: String?,
    var deviceCustomName: String?,
    var deviceId: String?,
    var inviteStatus: Int?,
    var fromUserNickname: String?
) {
    /**
     * Maps status codes 0 to 3 to names; no Int-to-enum lookup is declared, so a raw status must
     * be matched against value.
     */
    enum class InvitationStatus(val value: Int) {
        ADD(0),//新邀请
        ACCEPT(1),//对方接受
        REJECT(2),//被对方拒绝
        INVALID(3)//失效
    }
}
