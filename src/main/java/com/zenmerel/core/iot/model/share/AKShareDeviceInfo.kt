/*
 * Holds the sharing state of one device: its icon, custom name and two ids, a current share count
 * against a count limit, and the list of invited users.
 */
package com.zenmerel.core.iot.model.share

import com.zenmerel.core.iot.model.thing.manager.AKShareUserInfo

data class AKShareDeviceInfo(var deviceIcon: String?,
                             var deviceCustomName: String?,
                             var deviceId: String?,
                             var iotId: String?,
                             var shareCount: Int,
                             var shareCountLimit: Int,
                             var inviteUserLs: List<AKShareUserInfo>?)
