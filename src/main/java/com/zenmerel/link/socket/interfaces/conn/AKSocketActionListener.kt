/*
 * Reads arrive through three onSocketResponse overloads: raw bytes, text, or an AKOriginReadData.
 * A subclass overrides only the form it uses, and ignores connect, fail and disconnect events
 * unless it overrides those too.
 */
package com.zenmerel.link.socket.interfaces.conn

import com.zenmerel.link.socket.entity.AKOriginReadData
import com.zenmerel.link.socket.entity.AKSocketAddress

/**
 * IAKSocketActionListener with empty bodies, so a listener overrides only what it needs.
 */
abstract class AKSocketActionListener : IAKSocketActionListener {
    override fun onSocketConnSuccess(socketAddress: AKSocketAddress?) {}
    override fun onSocketConnFail(socketAddress: AKSocketAddress?, isNeedReconnect: Boolean) {}
    override fun onSocketDisconnect(socketAddress: AKSocketAddress?, isNeedReconnect: Boolean) {}
    override fun onSocketResponse(socketAddress: AKSocketAddress?, readData: ByteArray?) {}
    override fun onSocketResponse(socketAddress: AKSocketAddress?, readData: String?) {}
    override fun onSocketResponse(socketAddress: AKSocketAddress?, originReadData: AKOriginReadData?) {}
}
