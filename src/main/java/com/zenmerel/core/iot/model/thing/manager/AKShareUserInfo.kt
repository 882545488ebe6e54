/*
 * Mutable record of one sharing user; id, gmtCreate and isReg are non-nullable and must always be
 * supplied.
 */
package com.zenmerel.core.iot.model.thing.manager

data class AKShareUserInfo(
    var id: Int,
    var appId: String?,
    var iotId: String?,
    var userIdentityId: String?,
    var account: String?,
    var isDeleted: Int?,
    var gmtCreate: Long,
    var isReg: Boolean,
    var userNickName: String?,
    var userImage: String?,
    var userMobile: String?,
    var inviteStatus: Int?
)
