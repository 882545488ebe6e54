/*
 * Base for outgoing messages that carry a callback id: init gives every instance a 20-character
 * random id, and subclasses supply the packed bytes through pack().
 */
package com.zenmerel.link.socket.entity.basemsg

import com.zenmerel.common.utils.AKRandomUtil
import java.io.Serializable

/**
 * def:具有回调函数的消息基类
 */
abstract class AKSuperCallbackSender : Serializable {
    var callbackId: String? = null
        private set

    fun generateCallbackId() {
        callbackId = AKRandomUtil.generateRandomStr(20)
    }

    /**
     * 消息需要生成的方法
     */
    abstract fun pack(): ByteArray?

    init {
        generateCallbackId()
    }
}
