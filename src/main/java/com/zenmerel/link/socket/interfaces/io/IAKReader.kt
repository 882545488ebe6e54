/*
 * Contract for the reader of incoming socket data: it takes AKSocketOptions, is opened, reads
 * through read(), which may throw any Exception, and is closed.
 */
package com.zenmerel.link.socket.interfaces.io

import com.zenmerel.link.socket.config.AKSocketOptions

interface IAKReader<T> {
    /**
     * 设置
     *
     * @param options
     */
    fun setOption(options: AKSocketOptions)

    /**
     * 开放读
     */
    fun openReader()

    /**
     * 读
     */
    @Throws(Exception::class)
    fun read()

    /**
     * 关闭流程
     */
    fun closeReader()
}
