/*
 * Abstract base for a socket-action listener that stays subscribed to at most one connection
 * manager at a time, while subclasses supply canConnect and onConnect. The detached flag tracks
 * whether it is currently unsubscribed, and attach and detach synchronize on the instance so they
 * cannot interleave.
 */
package app.events

import com.zenmerel.link.socket.entity.AKOriginReadData
import com.zenmerel.link.socket.entity.AKSocketAddress
import com.zenmerel.link.socket.interfaces.conn.AKSocketActionListener
import com.zenmerel.link.socket.interfaces.conn.IAKConnectionManager
import com.zenmerel.link.socket.interfaces.conn.IAKReconnectListener

abstract class BaseConnection : AKSocketActionListener(), IAKReconnectListener {
    var connectionManager: IAKConnectionManager?=null
    var detached = false

    @Synchronized
    override fun attach(manager: IAKConnectionManager?) {
        // Leave any previous manager before subscribing to the new one
        if (!detached)
        { detach() }
        detached = false
        connectionManager = manager
        connectionManager?.subscribeSocketAction(this)
    }

    abstract fun canConnect(): Boolean

    @Synchronized
    override fun detach() {
        // The manager reference is kept after unsubscribing, so only a later attach replaces it.
        detached = true
        if (connectionManager != null) {
            connectionManager?.unSubscribeSocketAction(this)
        }
    }
    abstract fun onConnect()
    override fun onSocketResponse(address: AKSocketAddress?, data: AKOriginReadData?) {
    }

}
