package com.zalnolio.base.ext

import android.os.SystemClock
import android.view.View
import java.util.concurrent.TimeUnit

/**
 * Click listener that passes a click on to [block] only when at least [interval] has gone by
 * since the last click it passed on.
 */
class ThrottleClickListener(
    private val interval: Long,
    private val unit: TimeUnit,
    private val block: (View) -> Unit
) : View.OnClickListener {

    private var lastTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastTime == 0L || now - lastTime >= unit.toMillis(interval)) {
            lastTime = now
            block(v)
        }
    }
}
