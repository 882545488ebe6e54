package com.zalnolio.mine.presentation.model

/**
反馈问题更多操作菜单项
 */
data class FeedbackMoreOperateModel(
    val iconResource: Int, //icon资源
    val itemType: String, //类型
    val itemName: String, //名称
    val urlModel: String //模块
)
