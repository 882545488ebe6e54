/*
 * Lazily creates one shared thread pool and runs submitted tasks on it; getExecutor builds it once
 * under the object's lock, and submit always goes through getExecutor.
 */
package com.zenmerel.common.utils

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object AKThreadPoolUtils {

    private var sExecutor: ThreadPoolExecutor? = null

    @JvmStatic
    @Synchronized
    fun getExecutor(): ThreadPoolExecutor? {
        if (sExecutor == null) {
            // With no core threads, no practical thread cap and a SynchronousQueue, each task goes
            // straight to an idle thread or a new one, and idle threads end after 60 seconds.
            sExecutor = ThreadPoolExecutor(
                0, Int.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                SynchronousQueue(),
                object : ThreadFactory {
                    val threadId = AtomicInteger(1)
                    override fun newThread(r: Runnable): Thread {
                        return Thread(r, "AugursAK-Thread-Pool-" + threadId.andIncrement)
                    }
                },
                ThreadPoolExecutor.AbortPolicy()
            )
        }
        return sExecutor
    }

    @JvmStatic
    fun submit(runnable: Runnable) {
        getExecutor()?.execute(runnable)
    }
}
