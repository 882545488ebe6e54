package com.zenmerel.link.socket.interfaces.callback

import com.zenmerel.link.socket.callback.AKSuperCallBack

/**
 * socket回调
 */
interface ICallBack {
    /**
     * 回调
     *
     * @param callBack
     */
    fun onCallBack(callBack: AKSuperCallBack?)
}
