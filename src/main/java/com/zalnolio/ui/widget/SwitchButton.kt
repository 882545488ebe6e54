/*
 * Draws a two-state switch and keeps its state in one field. A click goes through toggle to
 * setChecked. setChecked ignores an unchanged value, redraws and then tells the listener, so the
 * listener hears only real changes, whether they come from a tap or from code.
 */
package com.zalnolio.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import com.zalnolio.res.R

/** On/off switch drawn as a rounded track with a round thumb; a tap toggles it. */
class SwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs), Checkable {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(button: SwitchButton, isChecked: Boolean)
    }

    private var checked = false
    private var listener: OnCheckedChangeListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SwitchButton).apply {
            // The field is written directly, so the XML initial state never reaches a listener.
            checked = getBoolean(R.styleable.SwitchButton_android_checked, false)
            isEnabled = getBoolean(R.styleable.SwitchButton_android_enabled, true)
            recycle()
        }
        isClickable = true
        // Clicks are ignored while disabled.
        setOnClickListener { if (isEnabled) toggle() }
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    override fun setChecked(checked: Boolean) {
        // An unchanged value returns early, so it neither redraws nor notifies.
        if (this.checked == checked) return
        this.checked = checked
        invalidate()
        listener?.onCheckedChanged(this, checked)
    }

    override fun isChecked() = checked

    override fun toggle() {
        isChecked = !checked
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        val w = width.toFloat()
        rect.set(0f, 0f, w, h)
        // The track is rounded with a corner radius of half the height, giving semicircular ends.
        paint.color = if (checked) Color.rgb(0x1E, 0x88, 0xE5) else Color.rgb(0xCC, 0xCC, 0xCC)
        canvas.drawRoundRect(rect, h / 2, h / 2, paint)
        paint.color = Color.WHITE
        // The thumb radius is 40% of the height, which leaves a gap of a tenth of the height;
        // height 30 gives a radius of 12.
        val radius = h / 2 - h / 10
        // The center sits half a height in from the end it rests at, which makes the thumb
        // concentric with that end of the track.
        canvas.drawCircle(if (checked) w - h / 2 else h / 2, h / 2, radius, paint)
    }
}
