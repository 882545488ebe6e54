package com.zenmerel.link.socket.interfaces.config

import java.nio.ByteOrder

/**
 * def:socket包体消息长度的解析依据
 */
interface IAKMessageProtocol {
    /**
     * 返回 包头长度
     *
     * @return
     */
    fun getHeaderLength(): Int

    /**
     * 根据包头数据解析出包体数据长度
     *
     * @param header  输入流中读取的包头数据
     * @param byteOrder  当前读取缓存的 字节顺序
     * @return 解析出来的body数据长度
     */
    fun getBodyLength(header: ByteArray?, byteOrder: ByteOrder?): Int
}
