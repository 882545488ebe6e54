/*
 * Describes a socket endpoint by IP and port, with an optional backup address that toString prints
 * recursively.
 */
package com.zenmerel.link.socket.entity

/**
 * 连接socket地址的基本属性
 */
class AKSocketAddress(var ip: String, var port: Int) {
    /**
     * socket地址的备用地址
     */
    var backupAddress: AKSocketAddress? = null

    override fun toString(): String {
        return "AKSocketAddress(ip='$ip', port=$port, backupAddress=$backupAddress)"
    }


}
