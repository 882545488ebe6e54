/*
 * Hands out Bundle instances from a synchronized pool that holds at most three, and creates a new
 * Bundle when the pool is empty.
 */
package com.zenmerel.media.utils

import android.os.Bundle
import androidx.core.util.Pools

object AKBundlePool {
    private val sPoolSync = Object()

    private val sPool: Pools.SynchronizedPool<Bundle> = Pools.SynchronizedPool<Bundle>(POOL_SIZE)

    const val arg1 = "arg1"
    const val arg2 = "arg2"
    const val arg3 = "arg3"


    @JvmStatic
    fun obtain(): Bundle {
        // acquire returns null when the pool holds nothing.
        var bundle = sPool.acquire()
        if (bundle == null) {
            bundle = Bundle()
        }
        return bundle
    }

    fun recycle() {
        sPool.release(Bundle())
    }

    private const val POOL_SIZE = 3



}
