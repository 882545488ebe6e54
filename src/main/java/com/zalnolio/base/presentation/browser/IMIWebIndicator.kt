/*
 * Shows a full-size loading view with a frame animation over a web page while it loads, and fills
 * the indicator role that the AgentWeb library defines. The constructor inflates the loading
 * layout and pads it below the status bar. Attaching to a window loads the animation and adds that
 * layout once. show starts the animation and setProgress stops it from 95 up, while both set the
 * status to STARTED. hide sets it to FINISH, stops the animation and removes the view from layout.
 */
package com.zalnolio.base.presentation.browser

import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import com.zalnolio.base.R.layout
import com.zenmerel.rn.R
import com.just.agentweb.BaseIndicatorView
import com.just.agentweb.BaseIndicatorSpec

class IMIWebIndicator  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseIndicatorView(context, attrs, defStyleAttr), BaseIndicatorSpec {
    /**
     * Inflated in init but added as a child only in onAttachedToWindow.
     */
    private var mLoadingView : View? = null
    private var mLoadingAnimation: AnimationDrawable? = null
    private var mCurrentProgress = 0.0f
    /**
     * Goes from UN_START to STARTED through startAnim, and to FINISH only through hide.
     */
    private var indicatorStatus = UN_START

    companion object {
        private const val TAG = "IMIWebIndicator"
        const val UN_START = 0
        const val STARTED = 1
        const val FINISH = 2
    }

    init {
        init(context, attrs, defStyleAttr)
    }

    override fun setProgress(newProgress: Int) {
        setProgress(newProgress.toFloat())
    }

    /**
     * Makes the indicator visible on any call, then acts only from 95 up: at 96 the animation is
     * stopped, while at 50 nothing more happens. Because startAnim sets STARTED, a later call from
     * 95 up does this again until hide runs.
     */
    fun setProgress(progress: Float) {
        if (visibility == GONE) {
            visibility = VISIBLE
        }

        if (progress < 95) {
            return
        }

        if (indicatorStatus != FINISH) {
            startAnim(true)
        }
    }

    private fun init(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        var statusBarHeight = 0
        // If the status bar dimension cannot be found, the error is logged and the top padding
        // stays 0.
        try {
            val resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            statusBarHeight = resources.getDimensionPixelOffset(resourceId)
        } catch (e: Exception) {
            Log.e(TAG, "onAttachedToWindow: " + e.message)
        }
        mLoadingView = LayoutInflater.from(this.context)
            .inflate(layout.view_web_indicator, null)
        mLoadingView?.setPadding(0, statusBarHeight, 0, 0)

        // The back button uses the constructor's context and does nothing when that context is not
        // an Activity.
        mLoadingView?.findViewById<View>(com.zalnolio.base.R.id.iv_back)?.setOnClickListener {
            if(context is Activity) context.onBackPressed()
        }
    }


    /**
     * Stops the animation when true and starts it when false, and in both cases sets the status to
     * STARTED and keeps progress above zero.
     */
    private fun startAnim(isFinished: Boolean) {
        Log.d("TAG", "startAnim isFinished : $isFinished")
        if (isFinished) {
            if (mLoadingAnimation != null) {
                if (mLoadingAnimation!!.isRunning) {
                    mLoadingAnimation!!.stop()
                }
            }
        } else {
            if (mLoadingAnimation != null) {
                if (!mLoadingAnimation!!.isRunning) {
                    mLoadingAnimation!!.start()
                }
            }
        }
        if (mCurrentProgress == 0f) {
            mCurrentProgress = 1.0E-8f
        }
        indicatorStatus = STARTED
    }

    override fun hide() {
        indicatorStatus = FINISH
        if (mLoadingAnimation != null) {
            if (mLoadingAnimation!!.isRunning) {
                mLoadingAnimation!!.stop()
            }
        }
        this@IMIWebIndicator.visibility = GONE
        this@IMIWebIndicator.alpha = 1.0f
    }

    /**
     * Asks the host layout to centre the indicator, wrapping its width and filling its height.
     */
    override fun offerLayoutParams(): FrameLayout.LayoutParams {
        val mLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        mLayoutParams.gravity = Gravity.CENTER
        return mLayoutParams
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mLoadingView!!.apply {
            val mLoadingProgressBar =
                findViewById<ImageView>(com.zalnolio.base.R.id.loading)
            // A new animation drawable is loaded on each attach, because detaching can clear the
            // reference.
            mLoadingAnimation = ResourcesCompat.getDrawable(this@IMIWebIndicator.resources,  R.drawable.page_loading_anim, null) as AnimationDrawable?
            mLoadingProgressBar.setImageDrawable(mLoadingAnimation)
            // Inside apply, parent is the loading view's own parent, so attaching again does not
            // add it a second time.
            if (parent == null) addView(mLoadingView)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mLoadingAnimation != null) {
            if (mLoadingAnimation!!.isRunning) {
                mLoadingAnimation!!.stop()
                // The reference is cleared only when the animation was running at detach.
                mLoadingAnimation = null
            }
        }
    }

    override fun reset() {
        mCurrentProgress = 0.0f
        if (mLoadingAnimation != null) {
            if (mLoadingAnimation!!.isRunning) {
                mLoadingAnimation!!.stop()
            }
        }
    }

    /**
     * Progress restarts from zero and the animation starts again even after hide has set FINISH.
     */
    override fun show() {
        this@IMIWebIndicator.visibility = VISIBLE
        mCurrentProgress = 0.0f
        startAnim(false)
    }

}
