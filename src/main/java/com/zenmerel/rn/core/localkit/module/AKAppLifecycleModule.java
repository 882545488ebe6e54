/*
 * Forwards host lifecycle changes of the React context to JavaScript as named events. The
 * constructor registers the module as a lifecycle listener and records an initial app state. After
 * that, each resume emits the foreground event and then the resume event, and each pause emits the
 * background event and then the pause event, all through ReactNativeDataUtils.emit with no
 * payload. Destroy emits nothing.
 */
package com.zenmerel.rn.core.localkit.module;

import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.zenmerel.log.AKLog;
import com.zenmerel.rn.core.AKBaseJavaModule;
import com.zenmerel.rn.core.utils.ReactNativeDataUtils;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class AKAppLifecycleModule extends AKBaseJavaModule implements LifecycleEventListener {
    /**
     * 模块名称，js 层调用模块时使用的名称
     */
    public static final String MODULE_NAME = "IMILifeCycle";

    public static final String APP_STATE_ACTIVE = "active";
    public static final String APP_STATE_BACKGROUND = "background";

    /**
     * Holds either APP_STATE_ACTIVE or APP_STATE_BACKGROUND, chosen in the constructor from the
     * context's lifecycle state.
     */
    private String mAppState;
    private final ReactApplicationContext mReactContext;

    public AKAppLifecycleModule(ReactApplicationContext reactContext) {
        super(reactContext);

        mReactContext = reactContext;
        mReactContext.addLifecycleEventListener(this);

        // Only RESUMED counts as active. Any other state, such as BEFORE_CREATE or BEFORE_RESUME,
        // maps to background.
        mAppState = mReactContext.getLifecycleState() == LifecycleState.RESUMED ? APP_STATE_ACTIVE : APP_STATE_BACKGROUND;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public void onHostResume() {
        // Two events go out per resume, always in this order: the foreground event first, then the
        // resume event.
        notifyLifecycleEvent(LifecycleEventNames.ENTER_FOREGROUND_LISTENER);
        notifyLifecycleEvent(LifecycleEventNames.ON_RESUME_LISTENER);
    }

    @Override
    public void onHostPause() {
        notifyLifecycleEvent(LifecycleEventNames.ENTER_BACKGROUND_LISTENER);
        notifyLifecycleEvent(LifecycleEventNames.ON_PAUSE_LISTENER);
    }

    @Override
    public void onHostDestroy() {
    }

    /**
     * Logs the event, then emits eventName with a null payload. It returns without emitting when
     * the context is null.
     */
    private void notifyLifecycleEvent(String eventName) {
        AKLog.i(getName(), " notifyLifecycleEvent eventName  " + eventName + " mReactContext " + mReactContext);
        if (mReactContext == null) return;
        ReactNativeDataUtils.emit(mReactContext, eventName, null);
    }


    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        return constants;
    }

    /**
     * A source-retained string enum that limits notifyLifecycleEvent's argument to the four event
     * names sent to JavaScript below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({LifecycleEventNames.ON_PAUSE_LISTENER,
            LifecycleEventNames.ON_RESUME_LISTENER,
            LifecycleEventNames.ENTER_BACKGROUND_LISTENER,
            LifecycleEventNames.ENTER_FOREGROUND_LISTENER})
    public @interface LifecycleEventNames {
        String ENTER_BACKGROUND_LISTENER = "enterBackgroundListener";
        String ENTER_FOREGROUND_LISTENER = "enterForegroundListener";
        String ON_PAUSE_LISTENER = "onPauseListener";
        String ON_RESUME_LISTENER = "onResumeListener";
    }
}
