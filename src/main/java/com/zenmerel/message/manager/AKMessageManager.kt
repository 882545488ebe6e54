/*
 * Fetches a page of message records through AKMessageManagerApi on an IO coroutine and reports the
 * result through an optional callback. A success is delivered on the main dispatcher. Any
 * exception goes to AKHttpExceptionHelper together with the code 21401.
 */
package com.zenmerel.message.manager

import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.message.manager.api.AKMessageManagerApi
import com.zenmerel.message.manager.model.AKMessageList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AKMessageManager {

    /**
     * get the message list.
     *
     * @param page the page.
     * @param pageSize the page size.
     */
    fun getMessageList(page: Int, pageSize: Int, callback: IAKCallback<AKMessageList>?) {
        AKGlobalCoroutine.runOnIO {
            try {
                val ret = AKMessageManagerApi.getMessageList(page, pageSize)
                withContext(Dispatchers.Main) {
                    // The nullable result is passed on as it is.
                    callback?.onSuccess(ret)
                }
            } catch (e: Exception) {
                AKHttpExceptionHelper.executeException(e, callback, 21401)
            }
        }
    }

}
