package com.zenmerel.link.socket.interfaces.conn

/**
 * 订阅对应的socket行为
 */
interface IAKSubscribeSocketAction {
    /**
     * 绑定socket行为
     */
    fun subscribeSocketAction(iSocketActionListener: IAKSocketActionListener?)

    /**
     * 取消socket行为
     */
    fun unSubscribeSocketAction(iSocketActionListener: IAKSocketActionListener?)
}
