/*
 * Forwards a possibly null Boolean result to the callback, if one is given.
 */
package com.zenmerel.home.manager

import com.zenmerel.core.callback.IAKCallback

internal fun moveDeviceToRoomResult(callback: IAKCallback<Boolean>?, result: Boolean?) {
    callback?.onSuccess(result)
}
