/*
 * Hosts a React Native app inside an AKReactActivity and forwards that activity's lifecycle, key,
 * intent and permission events to the ReactInstanceManager of the host that RnRuntimeManager finds
 * for the activity's bundle. onCreate either builds its own root view and makes it the activity's
 * content, or starts the app on a root view the caller supplies. onDestroy unmounts whichever root
 * view was stored. Each forwarding method checks the host through isReactNativeHostNull and then
 * fetches it again, so the host lookup, and its logging, runs several times per event. Permission
 * results are deferred: onRequestPermissionsResult stores a callback, and the next onResume runs
 * it once for the listener that requestPermissions saved.
 */
package com.zenmerel.rn.core.rnoverride;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenmerel.log.AKLog;
import com.zenmerel.rn.RnRuntimeManager;
import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;

public class AKReactActivityDelegate {
    private static final String TAG = AKReactActivityDelegate.class.getSimpleName();
    private final AKReactActivity mActivity;
    private final  String mMainComponentName;

    /**
     * Created only in onCreate; onKeyUp asserts it is non-null, so key handling needs onCreate to
     * have run first.
     */
    private DoubleTapReloadRecognizer mDoubleTapReloadRecognizer;
    private PermissionListener mPermissionListener;
    /**
     * Set by onRequestPermissionsResult, then run and cleared by the next onResume.
     */
    private Callback mPermissionsCallback;
    /**
     * Non-null while an app is mounted; the one-argument loadApp refuses to run while it is set,
     * and onDestroy clears it.
     */
    private ReactRootView mReactRootView;

    public AKReactActivityDelegate(final AKReactActivity activity, final String mainComponentName) {
        this.mActivity = activity;
        this.mMainComponentName = mainComponentName;
    }

    /**
     * savedInstanceState is not read. A null component name skips loading, but the reload
     * recognizer is still created.
     */
    public void onCreate(Bundle savedInstanceState) {
        String mainComponentName = this.mMainComponentName;

        if (mainComponentName != null) {
            loadApp(mainComponentName);
        }

        this.mDoubleTapReloadRecognizer = new DoubleTapReloadRecognizer();
    }

    public ReactRootView createRootView() {
        return new ReactRootView(getContext());
    }

    public Context getContext() {
        // assertNotNull throws when the activity is null, so callers never receive a null Context.
        return Assertions.assertNotNull(mActivity);
    }

    /**
     * Variant for activities that supply their own root view; the two-argument loadApp does not
     * call setContentView, so the caller must attach the view.
     */
    public void onCreate(Bundle savedInstanceState, ReactRootView reactRootView) {
        String mainComponentName = this.mMainComponentName;


        if (mainComponentName != null) {
            loadApp(mainComponentName, reactRootView);
        }

        this.mDoubleTapReloadRecognizer = new DoubleTapReloadRecognizer();
    }

    /**
     * Throws if a root view already exists. It returns silently when no host is found, and in that
     * case getReactNativeHost has already finished the activity.
     */
    public void loadApp(String appKey) {
        if (this.mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        } else if (isReactNativeHostNull()) {
            return;
        }
        Bundle launchOptions = composeLaunchOptions();
        this.mReactRootView = createRootView();
        // The host is looked up again here rather than reused from the check above.
        if (getReactNativeHost() != null && mReactRootView != null) {

            this.mReactRootView.startReactApplication(
                    getReactNativeHost().getReactInstanceManager(),
                    appKey,
                    launchOptions);
            // Only this path makes the root view the activity's content.
            getPlainActivity().setContentView(this.mReactRootView);
        }
    }

    @NonNull
    private Bundle composeLaunchOptions() {
        Bundle initialProperties = getLaunchOptions();
        if (isConcurrentRootEnabled()) {
            if (initialProperties == null) {
                initialProperties = new Bundle();
            }
            initialProperties.putBoolean("concurrentRoot", true);
        }
        return initialProperties;
    }

    private boolean isReactNativeHostNull() {
        final boolean hostNull = getReactNativeHost() == null;

        AKLog.d(TAG, "isReactNativeHostNull: " + hostNull);
        return hostNull;
    }

    /**
     * The root view is stored before the host check, so onDestroy still unmounts it even when the
     * host is missing and the app never started.
     */
    public void loadApp(String appKey, ReactRootView reactRootView) {
        if (reactRootView == null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        this.mReactRootView = reactRootView;
        if (isReactNativeHostNull()) {
            return;
        }
        Bundle launchOptions = composeLaunchOptions();
        if (getReactNativeHost() != null) {
            Log.d("react-native", "loadApp: " + getReactNativeHost().getReactInstanceManager());
            this.mReactRootView.startReactApplication(
                    getReactNativeHost().getReactInstanceManager(),
                    appKey,
                    launchOptions);
        }
    }

    /**
     * Hook for subclasses; returning a Bundle supplies initial props to the JS app.
     */
    public Bundle getLaunchOptions() {
        return null;
    }

    @Nullable
    public Activity getPlainActivity() {
        return (Activity) getContext();
    }

    @Nullable
    public ReactInstanceManager getReactInstanceManager() {
        ReactNativeHost reactNativeHost = getReactNativeHost();
        return reactNativeHost == null ? null : reactNativeHost.getReactInstanceManager();
    }

    @Nullable
    public ReactNativeHost getReactNativeHost() {
        // Only logged; the lookup below still runs with these values.
        if (mActivity == null || mActivity.getRNBundle() == null) {
            AKLog.e(TAG, "  Activity == null or  getRNBundle()==null ");
        }

        ReactNativeHost reactNativeHost = RnRuntimeManager.getInstance().findReactNativeHost(mActivity, mActivity.getRNBundle());
        if (reactNativeHost == null) {
            AKLog.e(TAG, "reactNativeHost == null ");
            // Side effect: a failed lookup finishes the activity, so every caller that sees null
            // is already tearing down.
            mActivity.finish();
            return null;
        }
        return reactNativeHost;
    }

    public boolean isConcurrentRootEnabled() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // hasInstance guards against forwarding to a host whose instance manager has not been
        // built yet.
        if (!isReactNativeHostNull() && getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager()
                    .onActivityResult(getPlainActivity(), requestCode, resultCode, data);
        }
    }

    public boolean onBackPressed() {
        if (!isReactNativeHostNull() && getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onBackPressed();
            // Returning true tells the activity that React Native has taken the back press.
            return true;
        }
        return false;
    }

    public void onDestroy() {
        // Unmounting comes before onHostDestroy so the JS app is detached while the instance
        // manager still has the host.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (!isReactNativeHostNull() && getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostDestroy(getPlainActivity());
        } else {
            AKLog.w("AKReactActivityDelegate", "onDestroy  ReactNativeHostNull ");
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isReactNativeHostNull()
                && getReactNativeHost().hasInstance()
                && getReactNativeHost().getUseDeveloperSupport()) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                // Tracking the press is what lets the platform deliver onKeyLongPress for this
                // key.
                event.startTracking();
                return true;
            }

        }
        return false;
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (!isReactNativeHostNull()
                && getReactNativeHost().hasInstance()
                && getReactNativeHost().getUseDeveloperSupport()) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                // In developer mode, a long press of fast-forward opens the dev options menu.
                getReactNativeHost().getReactInstanceManager().showDevOptionsDialog();
                return true;
            }

        }
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!isReactNativeHostNull()
                && getReactNativeHost().hasInstance()
                && getReactNativeHost().getUseDeveloperSupport()) {
            // In developer mode, the menu key opens the dev options menu and is consumed.
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                getReactNativeHost().getReactInstanceManager().showDevOptionsDialog();
                return true;
            }

            // The recognizer receives each key-up with the focused view and reports when R was
            // pressed twice in quick succession, which triggers a JS reload.
            Boolean didDoubleTapR =
                    Assertions.assertNotNull(mDoubleTapReloadRecognizer)
                            .didDoubleTapR(keyCode, getPlainActivity().getCurrentFocus());

            if (didDoubleTapR) {
                getReactNativeHost().getReactInstanceManager().getDevSupportManager().handleReloadJS();
                return true;
            }
        }
        return false;
    }

    public boolean onNewIntent(Intent intent) {
        if (!isReactNativeHostNull() && getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onNewIntent(intent);
            return true;
        }
        return false;
    }

    public void onPause() {
        if (!isReactNativeHostNull() && getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostPause(getPlainActivity());
        }
    }

    /**
     * The arguments are captured in a callback instead of being handled now; they reach the
     * listener only at the next onResume.
     */
    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults) {
        mPermissionsCallback =
                new Callback() {
                    @Override
                    public void invoke(Object... args) {
                        // The listener is cleared only when it returns true; if it returns false,
                        // it stays registered for later results.
                        if (mPermissionListener != null
                                && mPermissionListener.onRequestPermissionsResult(
                                requestCode, permissions, grantResults)) {
                            mPermissionListener = null;
                        }
                    }
                };
    }

    public void onResume() {
        if (!isReactNativeHostNull() && getReactNativeHost().hasInstance()) {
            // The activity must implement DefaultHardwareBackBtnHandler, or this cast throws.
            getReactNativeHost()
                    .getReactInstanceManager()
                    .onHostResume(getPlainActivity(), (DefaultHardwareBackBtnHandler) getPlainActivity());
        }
        // Runs after onHostResume, and only once, because the callback is nulled right after.
        if (mPermissionsCallback != null) {
            mPermissionsCallback.invoke();
            mPermissionsCallback = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(
            String[] permissions, int requestCode, PermissionListener listener) {
        // Overwrites any earlier listener, so only the latest request gets its result delivered.
        this.mPermissionListener = listener;
        getPlainActivity().requestPermissions(permissions, requestCode);
    }

}
