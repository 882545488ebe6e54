package com.zenmerel.core.iot.model.share

/**
 * A user the current account recently shared a device with.
 */
data class AKRecentShareUserInfo(
    var userIdentityId: String?,
    var userNickName: String?,
    var userImage: String?,
    var userMobile: String?
)
