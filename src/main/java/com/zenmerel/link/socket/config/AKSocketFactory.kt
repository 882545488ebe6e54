/*
 * Subclasses build a Socket from an address and options, possibly throwing any Exception.
 */
package com.zenmerel.link.socket.config

import com.zenmerel.link.socket.entity.AKSocketAddress

import java.net.Socket

abstract class AKSocketFactory {

    @Throws(Exception::class)
    abstract fun createSocket(info: AKSocketAddress?, options: AKSocketOptions?): Socket?
}
