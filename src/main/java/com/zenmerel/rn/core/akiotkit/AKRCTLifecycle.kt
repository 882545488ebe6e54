/*
 * Forwards the host activity's resume and pause to JavaScript as named events with no payload. The
 * init block registers the module with the React context, and those callbacks start only after
 * that registration. A resume emits the foreground event and then the resume event, while a pause
 * emits the background event and then the pause event; destroy emits nothing.
 */
package com.zenmerel.rn.core.akiotkit

import com.zenmerel.log.AKLogUtil
import com.zenmerel.rn.core.AKBaseJavaModule
import com.zenmerel.rn.core.utils.ReactNativeDataUtils
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.common.LifecycleState

class AKRCTLifecycle(reactContext: ReactApplicationContext) : AKBaseJavaModule(reactContext),
    LifecycleEventListener {
    private val mReactContext: ReactApplicationContext

    /**
     * Set once in init: active if the context is RESUMED at construction, otherwise background;
     * later host callbacks don't change it.
     */
    private val mAppState: String

    override fun getName(): String {
        return MODULE_NAME
    }

    /**
     * Equal to [android.app.Activity.onResume].
     */
    override fun onHostResume() {
        // The foreground event is emitted before the resume event, so JS listeners always receive
        // them in that order.
        notifyLifecycleEvent(LifecycleEvents.ENTER_FOREGROUND_EVENT)
        notifyLifecycleEvent(LifecycleEvents.ON_RESUME_EVENT)
    }

    /**
     * Equal to [android.app.Activity.onPause].
     */
    override fun onHostPause() {
        // The background event is emitted before the pause event, the mirror of onHostResume.
        notifyLifecycleEvent(LifecycleEvents.ENTER_BACKGROUND_EVENT)
        notifyLifecycleEvent(LifecycleEvents.ON_PAUSE_EVENT)
    }

    /**
     * Equal to [android.app.Activity.onDestroy].
     */
    override fun onHostDestroy() {
        // no-op
    }

    private fun notifyLifecycleEvent(eventName: String) {
        AKLogUtil.akLogI(name," notifyLifecycleEvent eventName  $eventName mReactContext $mReactContext")
        // The payload is null, so listeners get only the event name and must keep any state
        // themselves.
        ReactNativeDataUtils.emit(mReactContext, eventName, null)
    }

    override fun getConstants(): Map<String, Any?> {
        // Returns an empty map, so JavaScript sees no constants from this module.
        val constants: MutableMap<String, Any?> = HashMap()
        return constants
    }

    /**
     * With SOURCE retention the annotation only groups the event name strings; callers use its
     * companion constants directly.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class LifecycleEvents {
        companion object {
            const val ON_RESUME_EVENT = "onResumeListener"
            const val ON_PAUSE_EVENT = "onPauseListener"
            const val ENTER_FOREGROUND_EVENT = "enterForegroundListener"
            const val ENTER_BACKGROUND_EVENT = "enterBackgroundListener"
        }
    }

    companion object {
        const val MODULE_NAME = "AKRCTLifecycle"

        const val APP_STATE_BACKGROUND = "background"
        const val APP_STATE_ACTIVE = "active"
    }

    init {
        mReactContext = reactContext
        // Registering here is what makes onHostResume and onHostPause fire for this module.
        mReactContext.addLifecycleEventListener(this)
        mAppState =
            if (mReactContext.lifecycleState == LifecycleState.RESUMED) APP_STATE_ACTIVE else APP_STATE_BACKGROUND
    }
}
