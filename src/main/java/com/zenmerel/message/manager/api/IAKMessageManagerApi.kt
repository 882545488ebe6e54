package com.zenmerel.message.manager.api

import com.zenmerel.message.manager.model.AKMessageList

/**
 * Suspends, so call it from a coroutine; the result may be null.
 */
interface IAKMessageManagerApi {

    /**
     * get the message list.
     *
     * @param page the page.
     * @param pageSize the page size.
     */
    suspend fun getMessageList(
            page: Int,
            pageSize: Int
    ): AKMessageList?

}
