/*
 * Tracks each activity's lifecycle through the platform callbacks so listeners learn which
 * activity is on top, which are destroyed, and when the app moves between foreground and
 * background. Each callback records the activity's state in activityStates, keyed by its hashCode.
 * Resuming marks the top activity and may announce foreground. Stopping announces background once
 * every recorded activity is stopped. A single shared instance comes from getInstance and receives
 * callbacks only after register is called with an Application.
 */
package wpk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** 监听app内所有Activity的生命周期，并区分前台后台 */
public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    public boolean inForeground = false; // app是否是在前台
    /**
     * Maps an activity's hashCode to 0 started, 1 resumed, 2 paused or 3 stopped; entries are
     * removed on destroy, so only live activities count toward the background check.
     */
    public SparseArray activityStates = new SparseArray(); // 记录Activity状态
    public Class[] ignoredActivities; // 排除不判断的Activity

    /**
     * Cleared and replaced on each resume, and held weakly so a finished activity can still be
     * collected.
     */
    public WeakReference topActivity; // 顶层Activity

    /**
     * Told of the top activity, of each destroyed activity, and of the app going to the foreground
     * or background.
     */
    public interface Listener {
        void onTopActivity(Activity activity);

        void onActivityDestroyed(Activity activity);

        void onForeground();

        void onBackground();
    }

    public final ArrayList<Listener> listeners = new ArrayList<>();

    /**
     * The instance is built when this holder class is first initialized, which getInstance
     * triggers.
     */
    public abstract static class InstanceHolder {
        public static ActivityLifecycleMonitor instance = new ActivityLifecycleMonitor();
    }

    public static ActivityLifecycleMonitor getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 初始化
     * @param application app
     * @param ignoredActivities 不需要检查的 activities
     */
    public void register(Application application, Class... ignoredActivities) {
        // A null application registers nothing and leaves any earlier ignored list unchanged.
        if (application == null) return;
        this.ignoredActivities = ignoredActivities;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (null == activity)
            return;
        activityStates.put(activity.hashCode(), 3); // stop

        // step1：判断app是否后台（只要有一个Activity不是stop state就认为app是前台）
        boolean appForeground = false;
        // Example: with A stored as 3 and B as 0 (started but not yet resumed), B keeps the app in
        // the foreground and nothing is sent; only when all entries equal 3 does the background
        // notice go out.
        for (int i = 0; i < activityStates.size(); i++) {
            if (((int) activityStates.valueAt(i)) != 3) {
                appForeground = true;
                break;
            }
        }

        if (appForeground)
            return;

        // step3：回调后台
        inForeground = false;
        WpkLog.logInfo("WPK.ActivityLifeCycle", "handleBackground");
        for (Object object : listeners) {
            com.airbnb.lottie.i_2.a(object);
            ((Listener) object).onBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // There is nothing to do at this point
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (null == activity)
            return;
        activityStates.put(activity.hashCode(), 0); // start
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (null == activity)
            return;
        // step1：记录最后一个打开的activity为顶层Activity
        if (this.topActivity != null) {
            // Clearing the old reference makes it yield null for anyone else holding it, not just
            // for this field.
            this.topActivity.clear();
        }
        topActivity = new WeakReference<>(activity);
        WpkLog.logInfo("WPK.ActivityLifeCycle", "handleTopActivity:" + activity);
        // Listeners hear of the new top activity before its state is recorded; then foreground is
        // announced whenever inForeground is false, and inForeground becomes true only for a
        // non-ignored activity, so resuming an ignored activity while backgrounded announces
        // foreground without setting the flag.
        for (Object object : listeners) {
            com.airbnb.lottie.i_2.a(object);
            ((Listener) object).onTopActivity(activity);
        }
        // step2：记录Activity状态
        activityStates.put(activity.hashCode(), 1); // resume
        // step3：判断是否需要通知app前台
        if (!inForeground)
            notifyForeground();
        // step4：标记在前台且是需要监听的Activity
        if (!isIgnoredActivity(activity))
            inForeground = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (null == activity)
            return;
        activityStates.put(activity.hashCode(), 2); // pause
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // There is nothing to do at this point
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == null) {
            return;
        }
        // Dropping the entry keeps a destroyed activity out of the next stop check; destruction
        // itself never sends the background notice.
        activityStates.remove(activity.hashCode());
        WpkLog.logInfo("WPK.ActivityLifeCycle", "handleActivityDestroyed:" + activity);
        for (Object object : listeners) {
            com.airbnb.lottie.i_2.a(object);
            ((Listener) object).onActivityDestroyed(activity);
        }
    }

    /**
     * Sends onForeground to each listener without reading or changing inForeground.
     */
    public final void notifyForeground() {
        WpkLog.logInfo("WPK.ActivityLifeCycle", "handleForeground");
        for (Object object : listeners) {
            com.airbnb.lottie.i_2.a(object);
            ((Listener) object).onForeground();
        }
    }

    public final boolean isIgnoredActivity(Activity activity) {
        if (ignoredActivities != null) {
            for (Class ignored : ignoredActivities) {
                // Matches the exact runtime class, so a subclass of an ignored class is not
                // ignored; a null or empty list ignores nothing.
                if (activity.getClass().equals(ignored)) {
                    return true;
                }
            }
        }
        return false;
    }
}
