/*
 * One page of message items; nextPage, false by default, marks whether another page follows.
 */
package com.zalnolio.message.domain.model

data class MessageItemList(
    var result: MutableList<MessageItem>?,
    var nextPage: Boolean = false
)
