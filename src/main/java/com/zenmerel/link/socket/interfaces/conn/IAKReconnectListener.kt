package com.zenmerel.link.socket.interfaces.conn

/**
 * 连接 成功 之前的操作
 */
interface IAKReconnectListener {
    /**
     * 收到连接
     *
     * @param iConnectionManager
     */
    fun attach(iConnectionManager: IAKConnectionManager?)

    /**
     * 解除绑定
     */
    fun detach()
}
