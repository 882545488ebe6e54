package app.lifecycle;

import android.app.Activity;

/**
 * Told of an activity event (ActivityCallbacks).
 */
public interface ActivityLifecycleListener {
    void onActivityEvent(Activity activity);
}
