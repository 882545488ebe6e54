/*
 * React Native asks a package for its native modules and view managers. This one answers with two
 * new modules bound to the given context and an empty view list.
 */
package com.zenmerel.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.zenmerel.rn.core.blekit.module.AKBleKitModule;
import com.zenmerel.rn.core.uikit.module.UIModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Device-kit package RnRuntime adds: registers the "ui-kit" and "RTCIMIBle" modules, which no other
 * package registers; contributes no views.
 */
public class AkDevicePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new list and new modules are made on each call, so each context gets its own module
        // instances.
        List<NativeModule> result = new ArrayList<>();
        result.add(new UIModule(reactContext));
        result.add(new AKBleKitModule(reactContext));
        return result;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The empty list means this package adds no view managers.
        return Collections.emptyList();
    }
}
