/*
 * Listener told when a connection manager moves from one socket address to another; the old
 * address may be null, the new one may not.
 */
package com.zenmerel.link.socket.interfaces.config

import com.zenmerel.link.socket.entity.AKSocketAddress
import com.zenmerel.link.socket.interfaces.conn.IAKConnectionManager

/**
 * 切换接口监听器
 */
interface IAKConnectionSwitchListener {
    fun onSwitchConnectionInfo(manager: IAKConnectionManager, oldAddress: AKSocketAddress?, newAddress: AKSocketAddress)
}
