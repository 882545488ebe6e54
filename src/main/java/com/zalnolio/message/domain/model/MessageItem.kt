package com.zalnolio.message.domain.model

/**
 * Only isRead is mutable, so an item can be marked read in place.
 */
data class MessageItem(
    var isRead: Boolean,// 已读/未读
    val icon: String?, // 图标
    val title: String?, // 标题
    val detail: String?, // 主要内容
    val action: String?, // 跳转
    val time: String? // 消息产生时间
)
