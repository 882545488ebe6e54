/*
 * Mutable list row for one feedback item; id, type, status, managerId and both gmt values are
 * required, while checked and visibility default to false.
 */
package com.zalnolio.mine.presentation.model

data class FeedBackListInfo(
    var id: Int,
    var type: Int,
    var position: String?,
    var detail: String?,
    var isCustomerRead: Boolean,
    var managerId: String,
    var status: Int,
    var gmtCreate: Long,
    var gmtModified: Long,
    var checked :Boolean = false,
    var visibility :Boolean = false
)
