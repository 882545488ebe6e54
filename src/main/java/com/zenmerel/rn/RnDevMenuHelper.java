/*
 * Shows or hides a floating reload overlay for React Native debugging, only in RN debug builds
 * outside the google channel. enableRemoteDebug wires the overlay click to turn on remote JS
 * debugging and reload; checkDevMenu hides it; getInstance hands out one lazily created shared
 * helper.
 */
package com.zenmerel.rn;

import android.app.Activity;

import com.zenmerel.core.application.AKGlobalApp;
import com.zenmerel.rn.core.utils.AKPermissionUtil;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.devsupport.interfaces.DevSupportManager;

public class RnDevMenuHelper {
    public  static volatile RnDevMenuHelper instance = null;

    public void enableRemoteDebug(Activity activity, ReactNativeHost reactNativeHost) {
        boolean googleChannel = "google".equals(ReactNativeDebugConfig.getAppChannel());

        if (!ReactNativeDebugConfig.isRNDebug() || googleChannel) {
            return;
        }

        if (reactNativeHost == null) {
            return;
        }

        // On each click the dev support manager is fetched anew from the host, so the host's
        // instance manager at click time is used.
        ReloadButtonOverlay.showReloadButton(activity, v -> {

            DevSupportManager devSupportManager = reactNativeHost.getReactInstanceManager().getDevSupportManager();

            if (devSupportManager.getDevSettings() != null && !devSupportManager.getDevSettings().isRemoteJSDebugEnabled()) {
                devSupportManager.getDevSettings().setRemoteJSDebugEnabled(true);
            }
            devSupportManager.handleReloadJS();
        });
    }

    public void checkDevMenu() {
        // 如果是Google play 渠道 则不显示开发悬浮按钮
        boolean isGoogle = "google".equals(ReactNativeDebugConfig.getAppChannel());
        if (ReactNativeDebugConfig.isRNDebug() && !isGoogle) {
            if (AKPermissionUtil.hasPermission(AKGlobalApp.getContext())) {
                ReloadButtonOverlay.hideReloadButton();
            }
        }
    }

    public static final Object LOCK = new Object();
    /**
     * Double-checked locking on LOCK; the volatile field makes the new instance visible to threads
     * that skip the lock.
     */
    public static  RnDevMenuHelper getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new RnDevMenuHelper();
                }
            }
        }
        return instance;
    }
}
