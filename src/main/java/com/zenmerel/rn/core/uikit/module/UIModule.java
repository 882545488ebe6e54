/*
 * Registers an empty React Native native module named "ui-kit" that exposes no methods, only its
 * name.
 */
package com.zenmerel.rn.core.uikit.module;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class UIModule extends ReactContextBaseJavaModule {
    private static String MODULE_NAME = "ui-kit";

    public UIModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

}
