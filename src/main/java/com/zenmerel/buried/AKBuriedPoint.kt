/*
 * Records page-shown and page-left events from activity lifecycle callbacks and click events from
 * window touches, and hands each one to every registered listener as an EventData. initMonitor
 * stores the application and startMonitor registers the lifecycle callbacks once for it, so
 * initMonitor must run first or startMonitor only adds the listener. On each resume the activity's
 * window callback is wrapped once, and every finger lift is hit-tested against the decor view tree
 * to find the clicked view. The listener list, the wrapped-window set and both application fields
 * are shared by all activities.
 */
package com.zenmerel.buried

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.zenmerel.buried.listener.IAKBuriedPointListener
import com.zenmerel.buried.monitor.model.EventData
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Automatic buried points: page shown / left from the activity lifecycle, and clicks on views
 * with a click listener, read from the touches each activity's window receives.
 */
object AKBuriedPoint {

    /**
     * Event type codes written into EventData.eventType.
     */
    const val EVENT_CLICK = 0
    const val EVENT_PAGE_RESUME = 10
    const val EVENT_PAGE_PAUSE = 11

    /**
     * Copy-on-write, so dispatch can iterate while listeners are added; addIfAbsent keeps one
     * listener from being called twice per event.
     */
    private val listeners = CopyOnWriteArrayList<IAKBuriedPointListener>()
    /**
     * Weak keys: each live window is wrapped at most once, and the window of a destroyed activity
     * can still be collected.
     */
    private val watchedWindows = WeakHashMap<Window, Boolean>()
    private var application: Application? = null
    /**
     * The application whose callbacks are already registered; it keeps repeated startMonitor calls
     * from registering twice.
     */
    private var monitoredApp: Application? = null

    fun initMonitor(application: Application) {
        this.application = application
    }

    /**
     * Starts recording (once) and adds the listener.
     */
    fun startMonitor(listener: IAKBuriedPointListener) {
        // The listener is added first, so it is kept even when initMonitor has not run and nothing
        // gets registered.
        addIAKBuriedPointListener(listener)
        val app = application ?: return
        // The same application again only adds the listener; a different one set by a later
        // initMonitor is registered as well.
        if (monitoredApp === app) return
        monitoredApp = app
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                // Resume repeats for the same activity, and watchedWindows stops the window being
                // wrapped a second time.
                watchClicks(activity)
                dispatch(EVENT_PAGE_RESUME, activity.javaClass.simpleName, activity)
            }

            override fun onActivityPaused(activity: Activity) {
                dispatch(EVENT_PAGE_PAUSE, activity.javaClass.simpleName, activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun addIAKBuriedPointListener(listener: IAKBuriedPointListener) {
        listeners.addIfAbsent(listener)
    }

    /**
     * The timestamp is taken here, and the activity is held weakly so a listener that keeps the
     * data does not keep the activity alive.
     */
    private fun dispatch(type: Int, eventId: String, activity: Activity) {
        val data = EventData(type, eventId, System.currentTimeMillis(), WeakReference(activity))
        listeners.forEach { it.onEvent(data) }
    }

    private fun watchClicks(activity: Activity) {
        val window = activity.window ?: return
        // put returns the previous value, so non-null means this window was already wrapped.
        if (watchedWindows.put(window, true) != null) return
        val original = window.callback ?: return
        window.callback = object : Window.Callback by original {
            override fun dispatchTouchEvent(event: MotionEvent): Boolean {
                // The original handles the touch first, so the view's own click runs before the
                // event is reported, and its result is returned unchanged.
                val handled = original.dispatchTouchEvent(event)
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    // Raw coordinates are screen coordinates, the same space getLocationOnScreen
                    // gives in clickedView.
                    clickedView(window.decorView, event.rawX.toInt(), event.rawY.toInt())?.let {
                        // For example "MainActivity#btn_ok".
                        dispatch(EVENT_CLICK, activity.javaClass.simpleName + "#" + viewName(it), activity)
                    }
                }
                return handled
            }
        }
    }

    /**
     * The innermost shown view under the point that has a click listener.
     */
    private fun clickedView(view: View, x: Int, y: Int): View? {
        // An invisible or gone view is skipped together with all of its children.
        if (view.visibility != View.VISIBLE) return null
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Bounds are half-open: a view at (100, 200) sized 50x40 covers x 100..149 and y 200..239,
        // so x = 150 misses.
        if (x < location[0] || y < location[1] || x >= location[0] + view.width || y >= location[1] + view.height) return null
        if (view is ViewGroup) {
            // The last child is drawn on top, so children are tried from the end and the topmost
            // match wins.
            for (i in view.childCount - 1 downTo 0) {
                clickedView(view.getChildAt(i), x, y)?.let { return it }
            }
        }
        // A group is returned only when none of its children under the point qualifies.
        return if (view.isClickable && view.hasOnClickListeners()) view else null
    }

    private fun viewName(view: View): String = try {
        // Uses the id's resource entry name, otherwise the class name; an id with no resource
        // entry makes getResourceEntryName throw, which falls back to the class name.
        if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName
    } catch (e: Exception) {
        view.javaClass.simpleName
    }
}
