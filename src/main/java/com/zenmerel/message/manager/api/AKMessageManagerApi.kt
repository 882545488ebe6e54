/*
 * Sends the message-list request as a suspending POST to MESSAGE_LIST_PATH, with page and pageSize
 * as parameters, and has AKHttp parse the response into AKMessageList. AKMessageManager calls it
 * from an IO coroutine.
 */
package com.zenmerel.message.manager.api

import android.util.ArrayMap
import com.zenmerel.http.AKHttp
import com.zenmerel.http.model.AKHttpMethod
import com.zenmerel.http.model.AKRequestOptions
import com.zenmerel.message.manager.model.AKMessageList

object AKMessageManagerApi : IAKMessageManagerApi{

    const val MESSAGE_LIST_PATH = "/v1.0/vendor-01/messagecenter/app/message/record/list"

    /**
     * get the message list.
     */
    override suspend fun getMessageList(page: Int, pageSize: Int): AKMessageList? {
        return AKHttp.request(
            AKRequestOptions.Builder().setRequestMethod(AKHttpMethod.POST)
                    .setUrl(MESSAGE_LIST_PATH)
                    .setParams(
                        ArrayMap<String, Any>(
                       ).apply {
                           // The ArrayMap holds the keys page and pageSize, and the Int values go
                           // in boxed.
                           this["page"] = page
                           this["pageSize"] = pageSize
                       })
                    .build(),
            AKMessageList::class.java
        )
    }
}
