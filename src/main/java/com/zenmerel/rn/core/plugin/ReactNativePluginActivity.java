/*
 * Plugin page activity that links one IoT device to its React Native page. Once attach has stored
 * the device and onPluginOnCreate runs, it registers itself with AKThingObserverManager under the
 * device's IotId. It relays each property, event, action and info message to JavaScript under a
 * fixed event name, and property messages also go to AKP2pClient. onDestroy removes the observer
 * using whatever device info is held at that time. Messages that arrive while no React context is
 * active are dropped after logging.
 */
package com.zenmerel.rn.core.plugin;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenmerel.core.iot.model.thing.AKDeviceInfo;
import com.zenmerel.log.AKLog;
import com.zenmerel.p2p.AKP2pClient;
import com.zenmerel.rn.core.protocol.IPluginRNBaseActivity;
import com.zenmerel.rn.core.updatekit.bean.RNBundle;
import com.zenmerel.rn.core.utils.ReactNativeDataUtils;
import com.zenmerel.thing.manager.AKThingObserverManager;
import com.zenmerel.thing.manager.listener.IAKThingObserverListener;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;

public class ReactNativePluginActivity extends ReactNativeBaseActivity implements IPluginRNBaseActivity, IAKThingObserverListener {
    private static final String TAG = "ReactNativePluginPage";
    public static final String EVENT_PROP_KEY = "key";
    public static final String EVENT_PROP_VALUE = "value";
    /**
     * 插件扩展信息
     */
    public Bundle mExBundle;
    /**
     * Set only through attach; it must be set before onPluginOnCreate, or no observer is
     * registered.
     */
    public AKDeviceInfo mDeviceInfo;


    @Override
    public RNBundle getRNBundle() {
        return super.getRNBundle();
    }

    @Override
    public Bundle getExBundle() {
        return mExBundle;
    }

    /**
     * 插件唯一ID, 默认为 null
     */
    @Override
    public String pluginId() {
        return null;
    }

    /**
     * A missing device or empty IotId skips registration with an error log, so no device messages
     * reach JavaScript for this page.
     */
    private void addDeviceObserver() {
        AKLog.i(TAG, "addDeviceObserver: " + mDeviceInfo);
        if (mDeviceInfo == null) {
            AKLog.e("AKDeviceModule", "mDeviceInfo is null");
            return;
        }
        if (TextUtils.isEmpty(mDeviceInfo.getIotId())) {
            AKLog.e("AKDeviceModule", "mDeviceInfo.getIotId() is null");
            return;
        }
        AKThingObserverManager.buildObserver(mDeviceInfo.getIotId(), this);
    }

    /**
     * Mirrors the checks in addDeviceObserver, so destroy is skipped whenever registration could
     * not have happened with the current device info.
     */
    private void removeDeviceObserver() {
        if (mDeviceInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(mDeviceInfo.getIotId())) {
            return;
        }
        AKThingObserverManager.destroyObserver(mDeviceInfo.getIotId(), this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mExBundle = new Bundle();
        AKLog.i(TAG, "ReactNativePluginActivity onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AKLog.i(TAG, "onDestroy");
        removeDeviceObserver();
    }

    @Override
    public void onPluginOnCreate(RNBundle rnBundle, Bundle exBundle) {
        super.onPluginOnCreate(rnBundle, exBundle);
        // Registration waits for the plugin creation callback rather than onCreate, giving attach
        // a chance to supply the device first.
        addDeviceObserver();
    }

    @Override
    public void attach(AKDeviceInfo deviceInfo) {
        this.mDeviceInfo = deviceInfo;
    }

    @Override
    public void onProperty(@NonNull String properties) {
        AKLog.d(TAG, "onProperty: " + properties);
        sendEventToRN("propertyListener", properties);
        //上报给p2p
        AKP2pClient.onPropertyChange(properties);
    }

    @Override
    public void onEvent(@NonNull String event) {
        sendEventToRN("eventListener", event);
    }

    @Override
    public void onAction(@NonNull String action) {
        sendEventToRN("actionListener", action);
    }

    @Override
    public void onInfo(@NonNull String info) {
        sendEventToRN("infoListener", info);
    }

    /**
     * Checks as in the base onNewIntent: a missing instance manager or inactive context drops the
     * message, but here the activity is never finished.
     */
    private void sendEventToRN(@NonNull String eventName, String message) {
        AKLog.i(TAG, "sendEventToRN eventName " + eventName + " message " + message);
        ReactInstanceManager reactManager = getReactInstanceManager();
        if (reactManager == null) {
            AKLog.e(TAG, "IPropertiesMsgListener mReactInstanceManager  null ");
            return;
        }
        //取最新加载的ReactContext
        ReactContext currentReactContext = reactManager.getCurrentReactContext();
        if (null == currentReactContext || !currentReactContext.hasActiveReactInstance()) {
            AKLog.e(TAG, "currentReactContext null or !hasActiveReactInstance");
            return;
        }
        ReactNativeDataUtils.emit(currentReactContext, eventName, message);
    }
}
