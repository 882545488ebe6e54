/*
 * Processes an invitation by id for an optional user id: invoke() forwards both to the API layer,
 * delivers the result string to the callback on the main dispatcher, and reports failures through
 * the error helper with code 21019.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理邀请操作的协程
 * @property invitationId 邀请ID
 * @property userId 用户ID
 * @property callback 回调接口
 */
internal class ProcessInvitationCoroutine(
    private val invitationId: Int,
    private val userId: Int?,
    private val callback: IAKCallback<String>?
) {
    suspend operator fun invoke() {
        try {
            // 调用API层进行处理邀请操作
            val result = AKThingManagerApi.processInvitation(invitationId, userId)
            // 切换到主线程
            withContext(Dispatchers.Main) {
                // A null callback only skips delivery; by this point the API call has already run.
                callback?.onSuccess(result)
            }
        } catch (ex: Exception) {
            // 处理异常
            AKHttpExceptionHelper.executeException(
                ex,
                callback,
                21019
            )
        }
    }
}
