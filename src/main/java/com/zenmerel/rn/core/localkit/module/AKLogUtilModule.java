/*
 * Lets JavaScript write to the native AKLog under a tag it supplies. The verbose call is logged at
 * info level, while debug, info, warning and error go to the matching AKLog methods. The device
 * event, click event and plan methods accept calls and write nothing to the log.
 */
package com.zenmerel.rn.core.localkit.module;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenmerel.log.AKLog;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class AKLogUtilModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "IMAKLogUtilModule";

    public AKLogUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void logV(String tag, String message) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to the logger.
        AKLog.i(tag, "" + message);
    }

    @ReactMethod
    public void logD(String tag, String message) {
        AKLog.d(tag, "" + message);
    }

    @ReactMethod
    public void logI(String tag, String message) {
        AKLog.i(tag, "" + message);
    }

    @ReactMethod
    public void logW(String tag, String message) {
        AKLog.w(tag, "" + message);
    }

    @ReactMethod
    public void logE(String tag, String message) {
        AKLog.e(tag, "" + message);
    }

    @ReactMethod
    public void onDeviceEvent(String deviceId, String eventType,
                              String event, String title) {
        // A null or empty event returns early.
        if (TextUtils.isEmpty(event)) {
            return;
        }
    }

    @ReactMethod
    public void onDeviceClickEvent(String deviceId, String eventType,
                                   String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
    }


    @ReactMethod
    public void saveUserIsAddPlan(String guid, String deviceId, boolean isAddPlan) {
    }

}
