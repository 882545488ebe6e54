/*
 * Exposes the host's server region code and common app info to JavaScript. The constructor loads
 * OEM configuration from "oemConfig.json" through AKOEMUtils. getConstants then publishes
 * serverCode, and capabilityAppInfoList resolves with the common app info from that configuration
 * or rejects when it is empty.
 */
package com.zenmerel.rn.core.localkit.module;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenmerel.log.AKLog;
import com.zenmerel.rn.core.utils.AKOEMUtils;
import com.zenmerel.rn.core.utils.RnCallbackMapUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class AKHostModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "RTCIMIHost";

    /**
     * These are the region codes, and the value 2 is not assigned to any region.
     */
    public static final int SERVER_CN = 0;
    public static final int SERVER_SG = 1;
    public static final int SERVER_US = 3;
    public static final int SERVER_EU = 4;
    public static final int SERVER_UNKNOWN = -1;

    public AKHostModule(ReactApplicationContext context) {
        super(context);
        AKOEMUtils.getInstance().initOEMConfig("oemConfig.json");
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Returns SERVER_UNKNOWN (-1) here, so JavaScript sees serverCode -1 unless a subclass
     * overrides this method.
     */
    public int getServerCode() {
        return SERVER_UNKNOWN;
    }


    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // A missing activity is only logged, and the constants are built either way.
        if (getCurrentActivity() == null) {
            AKLog.e(getName(), " getConstants getCurrentActivity()==null ");
        }
        final Map<String, Object> constants = new HashMap<>();
        constants.put("serverCode", getServerCode());
        return constants;
    }

    @ReactMethod
    public void capabilityAppInfoList(Promise promise) {
        String commonAppInfo = AKOEMUtils.getOemUtils().getCommonAppInfo();
        // Both null and "" count as empty. Success and failure both use code 0, so callers must
        // tell them apart by resolve versus reject.
        if(!TextUtils.isEmpty(commonAppInfo)){
            promise.resolve(RnCallbackMapUtil.getCommonSuccessMap(0,commonAppInfo));
        }else{
            promise.reject("",RnCallbackMapUtil.getCommonErrorMap(0,"data is null"));
        }
    }

}
