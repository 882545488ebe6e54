/*
 * Base React Native host activity that keeps React Native's cached display metrics in step with
 * the screen, hides the system bars in landscape and shows them otherwise, and forwards intents
 * that reach a running instance to JavaScript. onCreate and every configuration change re-read the
 * display metrics. onNewIntent swaps in a new RNBundle if the intent carries one and emits the
 * remaining extras as a packageReceivedInformation event through the current React context. The
 * instance manager, root view and current RNBundle come from AKReactActivity.
 */
package com.zenmerel.rn.core.plugin;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.zenmerel.log.AKLog;
import com.zenmerel.rn.ReactNativeDebugConfig;
import com.zenmerel.rn.RnDevMenuHelper;
import com.zenmerel.rn.core.rnoverride.AKReactActivity;
import com.zenmerel.rn.core.updatekit.bean.RNBundle;
import com.zenmerel.rn.core.utils.ReactNativeDataUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.DisplayMetricsHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class ReactNativeBaseActivity extends AKReactActivity {

    /**
     * Extra keys declared for callers building intents; of the extras, this class itself reads
     * only key_rnbundle.
     */
    public static String INTENT_KEY_START_MODE_TAG = "startMode";

    public static String INTENT_KEY_START_PAGE_TAG = "starPageTag";

    public static String INTENT_KEY_START_PAGE_EXTRA = "extra";

    /**
     * 推送点击透传信息
     */
    public static String INTENT_KEY_PUSH_CLICK_INFO = "pushInfo";

    public final String TAG = ReactNativeBaseActivity.class.getSimpleName();

    /**
     * The interface only groups event-name constants; with source retention the annotation leaves
     * nothing at runtime, and only the string value reaches the bridge.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface APPEvents {
        String packageReceivedInformation = "packageReceivedInformation";
    }

    /**
     * On API 30 and above this uses the platform WindowInsetsController and returns quietly if the
     * window has none; below that it uses the AndroidX compat controller for mReactRootView. When
     * hiding, both branches set swipe-to-reveal behaviour, so the user can still bring the bars
     * back for a while.
     */
    private void showSystemBars(boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController == null) {
                return;
            }
            if (show) {
                insetsController.show(WindowInsets.Type.statusBars());
                insetsController.show(WindowInsets.Type.navigationBars());
            } else {
                insetsController.hide(WindowInsets.Type.statusBars());
                insetsController.hide(WindowInsets.Type.navigationBars());
                getWindow().getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), mReactRootView);
            if (show) {
                insetsController.show(WindowInsetsCompat.Type.statusBars());
                insetsController.show(WindowInsetsCompat.Type.navigationBars());
            } else {
                insetsController.hide(WindowInsetsCompat.Type.statusBars());
                insetsController.hide(WindowInsetsCompat.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        }
    }

    private void toggleNavigation(boolean visibility) {
        showSystemBars(visibility);
    }

    /**
     * 按当前屏幕重新初始化 DisplayMetricsHolder 的尺寸
     */
    public void fixedDisplayMetrics() {
        Log.d(TAG, "onConfigurationChanged fixedDisplayMetrics: ");
        DisplayMetricsHolder.initDisplayMetrics(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Only landscape hides the bars; portrait, square and undefined orientations show them.
        // Metrics are refreshed before the bars change and before super is called.
        Log.d(TAG, "onConfigurationChanged: " + newConfig.orientation);
        fixedDisplayMetrics();
        toggleNavigation(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fixedDisplayMetrics();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dev-menu check runs only in RN debug mode and only when the activity is destroyed
        // without finishing, such as during recreation for a configuration change.
        if (!isFinishing() && ReactNativeDebugConfig.isRNDebug()) {
            RnDevMenuHelper.getInstance().checkDevMenu();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "IMIRnRuntimeManager onNewIntent: rnBundle " + String.valueOf(intent.getExtras()));
        // setIntent makes getIntent return this new intent, so the extras read below are the new
        // ones.
        setIntent(intent);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A delivered RNBundle replaces the current one and is removed from the extras, so it
            // is left out of the map sent to JavaScript.
            RNBundle rnBundle = (RNBundle) bundle.get("key_rnbundle");
            if(rnBundle != null){
                mRNBundle = rnBundle;
                bundle.remove("key_rnbundle");
            }
        }
        WritableNativeMap writableNativeMap = Arguments.makeNativeMap(bundle);
        ReactInstanceManager reactManager = getReactInstanceManager();
        // Without an instance manager the activity finishes itself, since it has no way to pass
        // the event on.
        if (reactManager == null) {
            AKLog.e(TAG, "packageReceivedInformation reactInstanceManager null");
            finish();
            return;
        }
        //取最新加载的ReactContext
        ReactContext currentReactContext = reactManager.getCurrentReactContext();
        // If JavaScript is not running yet, the event is dropped and only logged; the RNBundle
        // swap above still takes effect.
        if (null == currentReactContext || !currentReactContext.hasActiveReactInstance()) {
            AKLog.e(TAG, "packageReceivedInformation currentReactContext null or !hasActiveReactInstance");
            return;
        }
        ReactNativeDataUtils.emit(currentReactContext, APPEvents.packageReceivedInformation,
                writableNativeMap);
    }
}
