/*
 * Creates a plain or TLS TCP socket and exposes its streams. openConnection builds the socket with
 * createSocket, connects it to socketAddress() within the configured timeout, enables TCP_NODELAY
 * and calls onConnected. createSocket prefers an options socket factory, then the SSL config, then
 * a bare Socket.
 */
package app.events

import android.text.TextUtils
import com.zenmerel.link.socket.AKSocketManager

import com.zenmerel.link.socket.entity.AKSocketAddress
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

/**
 * TCP链接
 */
class TcpConnection : SocketConnection {

    private var socket: Socket? = null

    constructor(socketAddress: AKSocketAddress?) : super(socketAddress)

    @Throws(IOException::class)
    override fun closeConnection() {
        SocketLog.log("AKTcpConnection closeConnection !")
        socket?.close()
    }

    override fun getInputStream(): InputStream? {
        // Gives null when the socket was never created, is not connected or is closed, and also
        // when getInputStream throws.
        if (socket != null && socket!!.isConnected && socket != null && !socket!!.isClosed)
            try {
                return socket!!.getInputStream()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        return null
    }

    override fun getOutStream(): OutputStream? {
        if (socket != null && socket!!.isConnected && socket != null && !socket!!.isClosed) {
            try {
                return socket!!.getOutputStream()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    @Throws(IOException::class)
    override fun openConnection() {
        try {
            socket = createSocket()
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the connection state is reset to 0 and the cause is replaced by a
            // RuntimeException, so callers see that type instead.
            connectionState().set(0)
            throw RuntimeException("创建socket失败")
        }
        val address = socketAddress()
        val timeout = socketOptions()?.getConnectTimeout()
        SocketLog.debug("openConnection socketAddress:$address,connectTimeout:$timeout")

        socket?.let {
            // The target is taken from this connection's own address
            val inetSocketAddress: InetSocketAddress? = address?.let { ownAddress ->
                InetSocketAddress(ownAddress.ip, ownAddress.port)
            }

            // connect blocks until connected or the timeout in milliseconds elapses, and
            // java.net.Socket treats 0 as no limit.
            it.connect(inetSocketAddress, socketOptions()?.getConnectTimeout()!!)
            it.tcpNoDelay = true
            // onConnected runs only when connect returned and the socket is still open.
            if (it.isConnected && !it.isClosed) {
                onConnected()
            }
        }

    }

    @Synchronized
    @Throws(Exception::class)
    fun createSocket(): Socket {
        if (socketOptions()?.getSocketFactory() != null) {
            return socketOptions()?.getSocketFactory()!!.createSocket(socketAddress(), socketOptions())!!
        } else if (socketOptions()?.getmSSLConfig() != null) {
            val sslConfig = socketOptions()?.getmSSLConfig()
            val customSSLFactory = sslConfig!!.customSSLFactory
            val socket: Socket
            if (customSSLFactory == null) {
                // The protocol falls back to "SSL" only when the config's protocol is empty, so a
                // config holding "TLSv1.2" uses that value.
                var protocol: String? = "SSL"
                if (!TextUtils.isEmpty(sslConfig.protocol)) protocol =
                    sslConfig.protocol
                val trustManagers: Array<out TrustManager>? = sslConfig.trustManagers
                socket = try {
                    val sslContext: SSLContext = SSLContext.getInstance(protocol)
                    sslContext.init(sslConfig.keyManagers, trustManagers, SecureRandom())
                    sslContext.getSocketFactory().createSocket()
                } catch (e: Exception) {
                    SocketLog.log(e.message!!)
                    throw e
                }
            } else {
                socket = try {
                    customSSLFactory.createSocket()
                } catch (e: Exception) {
                    SocketLog.log(e.message!!)
                    throw e
                }
            }
            return socket
        }
        // With neither a factory nor an SSL config, this returns an unconnected plain Socket,
        // which openConnection then connects.
        return Socket()
    }
}
