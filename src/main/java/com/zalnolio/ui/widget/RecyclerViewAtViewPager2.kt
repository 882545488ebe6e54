/*
 * A RecyclerView that tells its parent on each touch event whether to stop intercepting, before
 * normal dispatch. For a horizontal LinearLayoutManager it compares the finger's x movement with
 * which horizontal ends can still scroll. Other layout managers fall back to handleDefaultScroll.
 * A vertical LinearLayoutManager leaves the parent's setting as it was.
 */
package com.zalnolio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Description: 解决 RecyclerView 横纵2方向上的嵌套滑动问题
 */
class RecyclerViewAtViewPager2 : RecyclerView {
    /**
     * x of the last down, reset to 0 on up or cancel.
     */
    var x1 = 0f
    /**
     * x of the latest move, also reset to 0 on up or cancel.
     */
    var x2 = 0f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    ) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev!!.action == MotionEvent.ACTION_DOWN) {
            x1 = ev.x
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            x2 = ev.x
        } else if (ev.action == MotionEvent.ACTION_CANCEL || ev.action == MotionEvent.ACTION_UP) {
            x2 = 0f
            x1 = 0f
        }

        // On a down x2 is still 0, so a down at x=100 gives -100 and only the check toward the end
        // applies. A move to 60 after a down at 100 gives -40.
        val value = x2 - x1
        if (layoutManager is LinearLayoutManager) {
            if ((layoutManager as LinearLayoutManager).orientation == LinearLayoutManager.HORIZONTAL) {
                // A value of exactly 0 meets both conditions, as on up or cancel, so either
                // scrollable direction keeps the parent from intercepting.
                if (value <= 0 && canScrollHorizontally(1) || value >= 0 && canScrollHorizontally(
                        -1
                    )
                ) {
                    parent?.requestDisallowInterceptTouchEvent(true)

                } else {
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
        } else
            handleDefaultScroll()
        return super.dispatchTouchEvent(ev)
    }

    fun handleDefaultScroll() {
        // Gesture direction is not used here: any scrollable room on either axis keeps the parent
        // from intercepting.
        val isHorizontalScrollAble =
            (canScrollHorizontally(-1) || canScrollHorizontally(1))
        val isVerticalScrollAble =
            (canScrollVertically(-1) || canScrollVertically(1))
        when {
            isHorizontalScrollAble || isVerticalScrollAble -> {
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            else -> {
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
    }
}
