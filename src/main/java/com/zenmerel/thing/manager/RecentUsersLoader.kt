/*
 * Loads the recent share-user list through AKThingManagerApi and delivers it to the callback on
 * the main thread, or hands any exception to AKHttpExceptionHelper with code 21016.
 */
package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.iot.model.share.AKRecentShareUserInfo
import com.zenmerel.http.exception.AKHttpExceptionHelper
import com.zenmerel.thing.manager.api.AKThingManagerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取最新共享用户列表
 */
internal suspend fun RecentUsersLoader(callback: IAKCallback<List<AKRecentShareUserInfo>>?) {
    try {
        val result = AKThingManagerApi.getRecentUserList()
        withContext(Dispatchers.Main) {
            callback?.onSuccess(result)
        }
    } catch (e: Exception) {
        // An exception thrown by onSuccess itself also lands here.
        AKHttpExceptionHelper.executeException(e, callback, 21016)
    }
}
