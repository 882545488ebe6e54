package com.zenmerel.thing.manager

import com.zenmerel.core.callback.IAKCallback

/**
 * 管理员操作结果的协程
 * @property callback 回调接口
 * @property result 操作结果
 */
internal class ManagerResultCoroutine(
    private val callback: IAKCallback<String>?,
    private val result: String
) {
    /**
     * Not suspend and no dispatcher switch, so onSuccess runs on the calling thread.
     */
    operator fun invoke() {
        // 回调操作结果
        callback?.onSuccess(result)
    }
}
