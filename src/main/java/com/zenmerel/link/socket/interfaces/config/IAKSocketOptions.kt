package com.zenmerel.link.socket.interfaces.config

import com.zenmerel.link.socket.config.AKSocketOptions

/**
 * def:socket配置项的存取
 */
interface IAKSocketOptions<T> {
    /**
     * 数据右侧存值
     *
     * @param socketOptions
     * @return
     */
    fun setOptions(socketOptions: AKSocketOptions): T

    /**数据左侧取值*/
    fun getOptions(): AKSocketOptions
}
