package com.zenmerel.link.socket.interfaces.io

/**
 * Sends raw bytes and controls when reading and writing start and stop.
 */
interface IAKIOManager {
    /**
     * 发送字节
     *
     * @param bytes
     */
    fun sendBytes(bytes: ByteArray?)

    /**
     * 开始IO
     */
    fun startIO()

    /**
     * 关闭IO
     */
    fun closeIO()
}
