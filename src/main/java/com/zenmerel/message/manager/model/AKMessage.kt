package com.zenmerel.message.manager.model

/**
 * the message model.
 */
data class AKMessage(
        var messageId: String?,/*编号*/
        var title: String?,/*标题(推送标题)*/
        var content: String?,/*内容(推送内容)*/
        var appId: String?,/*应用ID*/
        var account: String?,/*推送账号*/
        var pushType: String?,/*推送类型*/
        var msgType: String?,/*消息类型*/
        var extendInfo: String?,/*消息体内容*/
        var createTime: Long /*创建时间*/
)
