/*
 * Subclasses map received data to a callback ID string, which may be null.
 */
package com.zenmerel.link.socket.config

import com.zenmerel.link.socket.entity.AKOriginReadData

abstract class AKCallbackIDFactory{
    abstract fun getCallbackID(data: AKOriginReadData?): String?
}
