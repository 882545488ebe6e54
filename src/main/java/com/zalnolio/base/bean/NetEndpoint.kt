/*
 * Holds the addresses for one environment; the HTTPS gateway is required, while the web and
 * long-connection addresses are optional.
 */
package com.zalnolio.base.bean

data class NetEndpoint(
        //网关地址.
        var httpsGateway: NetUrlInfo,
        var appWeb: NetUrlInfo?,
        //长连接地址
        var mqttsStdUrl: NetUrlInfo?
)
