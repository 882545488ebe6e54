/*
 * Base for full-width popups inflated through data binding that dim the rest of the screen with a
 * translucent mask window. The constructor binds the layout, makes the popup focusable and
 * dismissable by outside touches, then calls onViewCreated so subclasses can fill the bound views.
 * Both show paths add the mask to the anchor's window just before showing, and dismiss removes it
 * again. The context must be an Activity, since the constructor casts it.
 */
package com.zalnolio.base.presentation.base

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.IBinder
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zalnolio.base.ext.px2dp
import com.zalnolio.base.utils.ResUtil
import com.zalnolio.res.R

abstract class BasePopupWindow<VB : ViewDataBinding>(
    context: Context,
    layoutViewId: Int
) : PopupWindow(context) {

    private var mWmLayout: WindowManager.LayoutParams? = null
    private var maskView: View? = null
    private var mActivity: Activity? = null
    private var windowManager: WindowManager
    /**
     * Assigned once in init, before onViewCreated runs.
     */
    var mBinding: VB

    init {
        // Throws ClassCastException for a context that is not an Activity, such as the application
        // context.
        this.mActivity = context as Activity
        this.windowManager =
            mActivity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val rootView = (mActivity!!
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(layoutViewId, null)
        mBinding = DataBindingUtil.bind(rootView)!!
        contentView = mBinding.root
        setOutsideTouchable(true)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isTouchable = true
        // A background drawable must be set for outside touches to dismiss the popup on older
        // Android versions.
        setBackgroundDrawable(ColorDrawable())
        // Runs from the superclass constructor, so a subclass's own property initializers have not
        // run yet when it is called.
        onViewCreated()
        rootView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                val screenSize = getScreenSize()
                // The threshold is the screen height minus the content's measured height, the top
                // edge of a bottom-aligned popup; with a 2000px screen and 600px of content it is
                // 1400, so a release at rawY 1200 dismisses and one at 1500 does not.
                val height = screenSize[1] - measureView(rootView)[1]
                // a touch released above the content dismisses the window
                val y = event?.rawY as Float
                if (event?.action == 1) {
                    if (y < height) {
                        dismiss()
                    }
                }
                // Consumes every event that reaches this listener, so the root's own onTouchEvent
                // never runs.
                return true
            }
        })
    }

    fun showAtLocation(parent: View?) {
        // Bottom of the parent's window, no offset.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // No mask is added while the activity is finishing, but the popup is still shown.
        mActivity?.run {
            if (!isFinishing) {
                addMask(parent?.windowToken)
            }
        }
        super.showAtLocation(parent, gravity, x, y)
    }

    private fun addMask(token: IBinder?) {
        mWmLayout = WindowManager.LayoutParams().apply {
            this.width = WindowManager.LayoutParams.MATCH_PARENT
            this.height = WindowManager.LayoutParams.MATCH_PARENT
            // TRANSLUCENT lets the partly transparent mask color show the content beneath.
            this.format = PixelFormat.TRANSLUCENT
            this.type = WindowManager.LayoutParams.FIRST_SUB_WINDOW
            // The anchor's token makes the mask a sub-window of the anchor's window; it is added
            // before the popup is shown.
            this.token = token
        }
        maskView = View(mActivity).apply {
            setBackgroundColor(ResUtil.getColor(R.color.black_40_transparent))
        }
        maskView?.fitsSystemWindows = false
        windowManager.addView(maskView, mWmLayout)
        // the back key removes the mask
        maskView?.setOnKeyListener { view, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Removes only the mask; the popup itself stays open.
                removeMask()
                true
            } else {
                false
            }
        }
        // Goes through dismiss, which takes away both the mask and the popup.
        maskView?.setOnClickListener {
            dismiss()
        }
    }

    private fun getScreenHeight(): Int {
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    private fun getScreenSize(): IntArray {
        val size = IntArray(2)
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        size[0] = outMetrics.widthPixels.px2dp()
        // Only index 1 is read, by the touch listener, and it stays in pixels to match rawY and
        // the measured height.
        size[1] = outMetrics.heightPixels
        return size
    }

    /**
     * Measures the view outside a layout pass: width from its layout params against a zero-size
     * parent spec, height EXACTLY when a fixed size is set, otherwise UNSPECIFIED so the content
     * decides.
     */
    private fun measureView(child: View): IntArray {
        var lp = child.layoutParams
        if (lp == null) {
            lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val parentSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width)
        val lpHeight = lp.height
        val childSpec: Int =
            if (lpHeight > 0) {
                View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY)
            } else {
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            }
        child.measure(parentSpec, childSpec)
        return intArrayOf(child.measuredWidth, child.measuredHeight)
    }

    private fun removeMask() {
        // The null check turns a second call into a no-op, as when the back key removed the mask
        // before dismiss.
        if (null != maskView) {
            // Removes the mask synchronously, before super.dismiss removes the popup.
            windowManager.removeViewImmediate(maskView)
            maskView = null
        }
    }

    override fun dismiss() {
        mActivity?.run {
            // The mask is not removed once the activity is destroyed, as its windows are already
            // gone, but the popup is still dismissed.
            if (!isDestroyed) {
                removeMask()
            }
        }
        super.dismiss()
    }

    abstract fun onViewCreated()

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        mActivity?.run {
            if (!isFinishing) {
                // As in showAtLocation, the mask goes on the anchor's window token before the
                // drop-down appears.
                addMask(anchor?.windowToken)
            }
        }
        super.showAsDropDown(anchor, xoff, yoff)
    }
}
