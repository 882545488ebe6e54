/*
 * Models one row of a user info list: InfoType names the setting the row stands for, ViewType
 * picks its layout, and title and mutable content are optional.
 */
package com.zalnolio.mine.presentation.model

class UserInfoItem(
    val infoType: InfoType, val viewType: ViewType, val title: String? = null, var content: String? = null
) {
    enum class InfoType {
        Icon,
        NickName,
        AppId,
        Server,
        EditPassword,
        WechatAccount,
        Phone,
        Email,
        AppleAccount,
        Header,
        Footer,
        ClearCache,
        UploadLog,
        Language,
        DeveloperOptions
    }

    /**
     * Each value is a distinct Int from 0 to 4 in declaration order, so it equals the constant's
     * ordinal.
     */
    enum class ViewType(val value: Int) {
        IconEdit(0), TextEdit(1), TextShow(2), HeaderView(3), FooterView(4)
    }
}
