/*
 * Pairs an address string with a non-null list of IP strings.
 */
package com.zalnolio.base.bean

data class NetUrlInfo(
        var addr: String,
        var ips: List<String>
)
