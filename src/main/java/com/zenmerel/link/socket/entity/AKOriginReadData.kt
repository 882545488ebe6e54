/*
 * Holds one socket response as separate header and body byte arrays. getBodyString decodes the
 * body with the charset named in AKSocketManager.defOptions, and getOriginDataBytes joins header
 * and body back into one array through AKDataUtils.byteMerger.
 */
package com.zenmerel.link.socket.entity

import com.zenmerel.common.utils.AKDataUtils
import com.zenmerel.link.socket.AKSocketManager
import java.io.Serializable
import java.nio.charset.Charset
import java.util.Arrays

/**
 * def:socket原生数据类
 * socket客户端连接上服务器后，接收到的响应数据
 */
class AKOriginReadData : Serializable {
    /**
     * 消息头数据
     */
    var headerData: ByteArray? = null

    /**
     * 消息包体数据
     */
    var bodyBytes: ByteArray? = null
        private set

    fun getBodyString(): String {
        // The !! throws NullPointerException if setBodyData has not been called yet.
        return bodyBytes!!.toString(Charset.forName(AKSocketManager.defOptions.charsetName))
    }

    fun getOriginDataBytes(): ByteArray? {
        return AKDataUtils.byteMerger(headerData, bodyBytes)
    }



    fun setBodyData(bodyData: ByteArray) {
        bodyBytes = bodyData
    }

    override fun toString(): String {
        return "OriginReadData{" +
                "headerData=" + Arrays.toString(headerData) +
                ", bodyData=" + java.util.Arrays.toString(bodyBytes) +
                '}'
    }
}
