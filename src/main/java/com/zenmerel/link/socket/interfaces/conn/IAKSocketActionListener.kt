package com.zenmerel.link.socket.interfaces.conn

import com.zenmerel.link.socket.entity.AKOriginReadData
import com.zenmerel.link.socket.entity.AKSocketAddress

/**
 * def:socket行为监听器
 */
interface IAKSocketActionListener {
    /**
     * socket开启连接
     *
     * @param socketAddress
     */
    fun onSocketConnSuccess(socketAddress: AKSocketAddress?)

    /**
     * socket连接失败
     *
     * @param socketAddress
     * @param isNeedReconnect
     */
    fun onSocketConnFail(socketAddress: AKSocketAddress?, isNeedReconnect: Boolean)

    /**
     * socket断开连接
     *
     * @param socketAddress
     * @param isNeedReconnect
     */
    fun onSocketDisconnect(socketAddress: AKSocketAddress?, isNeedReconnect: Boolean)

    /**
     * 这里收到socket数据都是byte[]
     *
     * @param socketAddress
     * @param readData
     */
    fun onSocketResponse(socketAddress: AKSocketAddress?, readData: ByteArray?)

    /**
     * Receives the payload as a String. The three overloads differ only in the second parameter,
     * so passing a literal null is ambiguous without a cast.
     */
    fun onSocketResponse(socketAddress: AKSocketAddress?, readData: String?)

    /**
     * 这里供特殊情况使用
     *
     * @param socketAddress
     * @param originReadData
     */
    fun onSocketResponse(socketAddress: AKSocketAddress?, originReadData: AKOriginReadData?)
}
