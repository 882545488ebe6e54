/*
 * Keeps one current connection and a list of listeners that outlives it. Listeners added between
 * connections are stored and attached to each new connection, and listeners added while one is
 * open also join it at once. Connecting, subscribing and disconnecting are synchronized on the
 * object. upMessage and getConnection read the connection without the lock and do nothing or
 * return null when none is open.
 */
package com.zenmerel.link.socket

import app.events.SocketConnection
import app.events.TcpConnection
import com.zenmerel.link.socket.config.AKSocketOptions
import com.zenmerel.link.socket.interfaces.conn.IAKConnectionManager
import com.zenmerel.link.socket.interfaces.conn.IAKSocketActionListener

/**
 * The app's one TCP link to a device (AP activation): createConnection opens it with the given
 * options, listeners hear its events on the main thread, upMessage sends raw bytes.
 */
object AKSocketManager {

    /** Options of the current connection. */
    @JvmStatic
    var mDefOptions: AKSocketOptions? = null
        private set

    /**
     * Read with no connection made yet, this builds a new default options object each time and
     * does not store it.
     */
    @JvmStatic
    val defOptions: AKSocketOptions
        get() = mDefOptions ?: AKSocketOptions.Builder().build()

    private var connection: SocketConnection? = null
    private val pendingListeners = mutableListOf<IAKSocketActionListener>()

    @Synchronized
    fun createConnection(options: AKSocketOptions): IAKConnectionManager {
        // Closes the previous connection before replacing it, so the manager holds one connection
        // at a time.
        connection?.disconnect(false)
        mDefOptions = options
        val conn = TcpConnection(options.socketAddress)
        conn.setOptions(options)
        // Listeners are attached before connect() runs, so they are in place for its first events.
        pendingListeners.forEach { conn.subscribeSocketAction(it) }
        connection = conn
        conn.connect()
        return conn
    }

    @Synchronized
    fun subscribeSocketAction(listener: IAKSocketActionListener?) {
        if (listener == null) return
        // The contains check keeps a listener from being stored twice when it is subscribed
        // repeatedly.
        if (!pendingListeners.contains(listener)) pendingListeners.add(listener)
        connection?.subscribeSocketAction(listener)
    }

    @Synchronized
    fun unSubscribeSocketAction(listener: IAKSocketActionListener?) {
        pendingListeners.remove(listener)
        connection?.unSubscribeSocketAction(listener)
    }

    fun upMessage(message: ByteArray?) {
        connection?.upBytes(message)
    }

    @Synchronized
    fun disconnect() {
        connection?.disconnect(false)
        connection = null
    }

    fun getConnection(): IAKConnectionManager? = connection
}
