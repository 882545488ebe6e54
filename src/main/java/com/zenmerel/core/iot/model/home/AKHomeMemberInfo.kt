/*
 * Holds a home member's identity, profile fields and role key, all nullable.
 */
package com.zenmerel.core.iot.model.home

data class AKHomeMemberInfo(
    var uid: String?,
    var nickname: String?,
    var avatar: String?,
    var account: String?,
    var roleKey: String?
)
