/*
 * Turns the callback-based message list request of AKMessageManager into a suspend call. Both
 * outcomes come back wrapped in an AKBaseData instead of being thrown, so callers must check its
 * state field to tell success from error.
 */
package com.zalnolio.message.data.repository

import com.zenmerel.common.http.AKBaseData
import com.zenmerel.common.http.AKBaseRepository
import com.zenmerel.common.http.ReqState
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.message.manager.AKMessageManager
import com.zenmerel.message.manager.model.AKMessageList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MessageRepository : AKBaseRepository() {

    suspend fun getMessageList(
        page: Int,
        pageSize: Int
    ): AKBaseData<AKMessageList> =
        suspendCoroutine { cont ->
            val data = AKBaseData<AKMessageList>()
            // The coroutine stays suspended until one of the two callbacks fires, so if neither
            // fires, the caller never resumes.
            AKMessageManager.getMessageList(
                page,
                pageSize,
                object : IAKCallback<AKMessageList> {
                    override fun onSuccess(result: AKMessageList?) {
                        data.state = ReqState.SUCCESS
                        data.data = result
                        cont.resume(data)
                    }

                    override fun onFailed(e: AKException?) {
                        data.state = ReqState.ERROR
                        data.exception = e
                        // A failure resumes normally, not with resumeWithException, so the
                        // exception, which may be null, travels inside data.
                        cont.resume(data)
                    }
                }
            )
        }

}
