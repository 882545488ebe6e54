package com.zenmerel.link.socket.interfaces.conn

import java.io.Serializable

/**
 * def:监听事件的线程操作
 */
interface IAKSocketActionDispatch {
    //socket 行为调度
    /**
     * 调度起行为
     *
     * @param action
     */
    fun dispatchAction(action: String)

    /**
     * 调度起 行为和序列化对象 通知外界
     *
     * @param action
     * @param serializable
     */
    fun dispatchAction(action: String, serializable: Serializable)

    //订阅 和 取消订阅 socket 行为
    /**
     * 订阅主线程
     *
     * @param socketActionListener 需要订阅的数据
     */
    fun subscribe(socketActionListener: IAKSocketActionListener?)

    /**
     * 取消 主线程 订阅
     *
     * @param iSocketActionListener 取消订阅
     */
    fun unsubscribe(iSocketActionListener: IAKSocketActionListener?)

    //发送和读取的消息都使用主线程 将其切换
    /**
     * 启动调度线程
     */
    fun startDispatchThread()

    /**
     * 停止调度线程
     */
    fun stopDispatchThread()
}
