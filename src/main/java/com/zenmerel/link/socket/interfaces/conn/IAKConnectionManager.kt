/*
 * Contract for a socket connection manager. It combines listener subscription, options access,
 * byte and callback-message sending, and callback handling from its parent interfaces. It adds
 * connect and disconnect (optionally asking for reconnection), a viability check, host switching
 * and access to the raw socket streams.
 */
package com.zenmerel.link.socket.interfaces.conn

import com.zenmerel.link.socket.entity.AKSocketAddress
import com.zenmerel.link.socket.interfaces.callback.ICallBack
import com.zenmerel.link.socket.interfaces.config.IAKSocketOptions
import java.io.InputStream
import java.io.OutputStream

/**
 * def:socket连接工具
 */
interface IAKConnectionManager : IAKSubscribeSocketAction, IAKSocketOptions<IAKConnectionManager>, IAKSend, ICallBack {
    /**
     * 连接socket
     */
    fun connect()
    /**
     * 断开socket连接
     */
    fun disconnect()

    /**
     * 断开socket连接
     *
     * @param isNeedReconnect 是否需要重连
     */
    fun disconnect(isNeedReconnect: Boolean)

    /**连接状态*/
    fun isConnectViable(): Boolean

    fun switchHost(socketAddress: AKSocketAddress?)

    /**通过socket获取输入流*/
    fun getInputStream(): InputStream?
    /**通过socket获取输出流*/
    fun getOutStream(): OutputStream?
}
