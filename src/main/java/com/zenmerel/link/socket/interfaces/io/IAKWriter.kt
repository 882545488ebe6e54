/*
 * Contract for the writer of outgoing socket bytes: it takes AKSocketOptions, is opened, writes
 * through write(), which may throw IOException, and is closed.
 */
package com.zenmerel.link.socket.interfaces.io

import com.zenmerel.link.socket.config.AKSocketOptions
import java.io.IOException

interface IAKWriter<T> {
    fun  setOption(options: AKSocketOptions)

    /**
     * 打开工作
     */
    fun openWriter()

    /**
     * 工作流程
     */
    @Throws(IOException::class)
    fun write(sender: ByteArray?)

    /**
     * Takes bytes like write but declares no IOException.
     */
    fun offer(sender: ByteArray?)
    /**
     * 关闭写入
     */
    fun closeWriter()
}
