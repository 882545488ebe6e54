package com.zalnolio.ui.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * "Get code" button that counts down after a code was sent: while counting it shows the seconds
 * left ("59s", or "<its text> (59s)" with [setIsAppendRecordText]) and cannot be tapped; at the
 * end (or [stop]) its own text comes back.
 */
class CountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var totalSeconds = 60
    private var appendRecordText = false
    private var recordText: CharSequence? = null
    private var timer: CountDownTimer? = null

    fun setTotalTime(seconds: Int) {
        totalSeconds = seconds
    }

    fun setIsAppendRecordText(append: Boolean) {
        appendRecordText = append
    }

    fun start() {
        stop()
        recordText = text
        isEnabled = false
        timer = object : CountDownTimer(totalSeconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = ((millisUntilFinished + 999) / 1000).toInt()
                text = if (appendRecordText) "$recordText (${seconds}s)" else "${seconds}s"
            }

            override fun onFinish() = stop()
        }.start()
    }

    fun stop() {
        timer?.cancel()
        timer = null
        recordText?.let { text = it }
        recordText = null
        isEnabled = true
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }
}
