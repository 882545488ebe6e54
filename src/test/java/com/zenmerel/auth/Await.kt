package com.zenmerel.auth

import android.os.Looper
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * A callback the test waits on; the SDK answers on the main thread, so waiting runs its looper.
 */
class Await<T> : IAKCallback<T> {
    @Volatile var value: T? = null
    @Volatile var error: AKException? = null
    @Volatile private var done = false

    override fun onSuccess(result: T?) {
        value = result
        done = true
    }

    override fun onFailed(e: AKException?) {
        error = e
        done = true
    }

    fun await(): Await<T> {
        val end = System.currentTimeMillis() + 15000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("no answer", done)
        return this
    }

    /** Waits and asserts success. */
    fun ok(): T? {
        await()
        assertTrue("failed: $error", error == null)
        return value
    }
}
