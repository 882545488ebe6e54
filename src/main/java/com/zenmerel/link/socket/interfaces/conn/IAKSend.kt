package com.zenmerel.link.socket.interfaces.conn

import com.zenmerel.link.socket.entity.basemsg.AKSuperCallbackSender

/**
 * 属性的往里放值
 * def:socket管理
 */
interface IAKSend {
    /**
     * 数据以流的形式上传
     *
     * @param bytes  数据
     * @return 目前工作的链接
     */
    fun upBytes(bytes: ByteArray?): IAKConnectionManager?

    /**
     * 发送消息数据
     *
     * @param sender 待发送的消息数据
     * @return 目前工作的链接
     */
    fun upCallbackMessage(sender: AKSuperCallbackSender?): IAKConnectionManager?
}
