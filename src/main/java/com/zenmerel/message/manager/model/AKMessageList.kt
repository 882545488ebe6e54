package com.zenmerel.message.manager.model

data class AKMessageList(
        /**
         * the message records.
         */
        var records: List<AKMessage>?,

        /**
         * check has next page.
         */
        var nextPage: Boolean = false
)
