/*
 * Publishes one constant, minApiLevel, to JavaScript, taken from the SDK level string that
 * AKRn.getSDKLevel returns.
 */
package com.zenmerel.rn.core.localkit.module;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenmerel.log.AKLog;
import com.zenmerel.rn.AKRn;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

public class AKPackageModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "RTCIMIPackage";
    private final ReactApplicationContext reactApplicationContext;

    public AKPackageModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactApplicationContext = reactContext;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // When the context is null, no constants map is returned at all.
        if (reactApplicationContext == null) {
            AKLog.e(getName(), " getConstants getCurrentActivity()==null ");
            return null;
        }
        final Map<String, Object> constants = new HashMap<>();
        String sdkLevel = AKRn.getSDKLevel();

        // A null or empty level falls back to 999. Any other value must be a decimal integer: "21"
        // gives 21, while "2.1" makes parseInt throw NumberFormatException.
        int minApiLevel = !TextUtils.isEmpty(sdkLevel) ? Integer.parseInt(sdkLevel) : 999;

        constants.put("minApiLevel", minApiLevel);
        return constants;
    }

}
