/*
 * Video view whose pause, resume and setDataSource do nothing while unAvailable() returns true.
 */
package com.zenmerel.media.player.videoviewImpl

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import com.zenmerel.media.player.videoview.BasePlayerVideoView

open class CommVideoView : BasePlayerVideoView {


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun pause() {
        if (unAvailable()) return
        super.pause()

    }

    override fun resume() {
        if (unAvailable()) return
        super.resume()
        // Resumes through the base class and then also calls resume on the player directly.
        player?.resume()
    }

    override fun setDataSource(dataSource: Bundle?) {
        if (unAvailable()) {
            // The exception is thrown and caught at once only to print a stack trace; the bundle
            // is dropped, not queued.
            try {
                throw IllegalAccessException(" Player not be set")
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            return
        }
        player?.setDataSource(dataSource)
    }
}
