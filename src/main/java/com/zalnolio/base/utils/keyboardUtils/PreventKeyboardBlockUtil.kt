/*
 * Adjusts one bottom button per Activity, looked up through getInstance, which creates and caches
 * an instance for each Activity. Callers set the button with setBtnView, then register adds
 * layoutListener to the decor view's tree observer. Each global layout, as when the keyboard opens
 * or closes, recomputes the button's translationY. unRegister detaches the listener, resets the
 * button and drops the Activity from the cache, so the next getInstance builds a fresh one.
 */
package com.zalnolio.base.utils.keyboardUtils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Keeps a page's bottom button above the soft keyboard: while registered, the button is moved up
 * by the part of it the keyboard covers, and back when the keyboard hides. One instance per
 * activity.
 */
class PreventKeyboardBlockUtil private constructor(private val activity: Activity) {

    private var btnView: View? = null
    private var registered = false

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val button = btnView ?: return@OnGlobalLayoutListener
        val visible = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(visible)
        val location = IntArray(2)
        button.getLocationOnScreen(location)
        // Subtracting the current translation measures where layout placed the button. Without it,
        // each pass would stack a new shift on the last.
        val buttonBottom = location[1] - button.translationY + button.height
        val covered = buttonBottom - visible.bottom
        // Example: untranslated bottom 1800, visible frame ending at 1200: covered 600,
        // translationY -600. Once the frame grows past 1800, covered is not positive and the
        // translation returns to 0.
        button.translationY = if (covered > 0) -covered else 0f
    }

    fun setBtnView(view: View): PreventKeyboardBlockUtil {
        btnView = view
        return this
    }

    fun register(): PreventKeyboardBlockUtil {
        // The flag keeps repeated register calls from adding the listener twice.
        if (!registered) {
            activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            registered = true
        }
        return this
    }

    fun unRegister() {
        if (registered) {
            activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            registered = false
        }
        btnView?.translationY = 0f
        btnView = null
        instances.remove(activity)
    }

    companion object {
        /**
         * Keyed by the Activity; an entry stays until unRegister removes it.
         */
        private val instances = HashMap<Activity, PreventKeyboardBlockUtil>()

        @JvmStatic
        fun getInstance(activity: Activity?): PreventKeyboardBlockUtil? {
            if (activity == null) return null
            return instances.getOrPut(activity) { PreventKeyboardBlockUtil(activity) }
        }
    }
}
