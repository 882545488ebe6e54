package com.zenmerel.rn.core.camerakit.module;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Native module of the camera kit AKMediaPackage registers beside its video view managers; the views'
 * work goes through their managers' commands, so it declares no methods.
 */
public class CameraKitModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "CameraKitModule";

    public CameraKitModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
