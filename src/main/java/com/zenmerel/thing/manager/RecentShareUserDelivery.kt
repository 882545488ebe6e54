/*
 * Holds a list and a nullable callback. Calling deliver passes the list to onSuccess, or does
 * nothing when the callback is null.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.share.AKRecentShareUserInfo

class RecentShareUserDelivery(
    private val callback: IAKCallback<List<AKRecentShareUserInfo>>?,
    private val list: List<AKRecentShareUserInfo>
) {
    fun deliver() {
        callback?.onSuccess(list)
    }
}
