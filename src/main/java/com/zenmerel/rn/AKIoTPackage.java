/*
 * Registers nine native modules with React Native, device, device manager, lifecycle, log,
 * package, request, user, device cloud service and P2P client, and no view managers. Each module
 * is constructed with the ReactApplicationContext React passes in, so that context is shared by
 * all nine.
 */
package com.zenmerel.rn;

import com.zenmerel.rn.core.akiotkit.AKRCTDevice;
import com.zenmerel.rn.core.akiotkit.AKRCTDeviceManager;
import com.zenmerel.rn.core.akiotkit.AKRCTLifecycle;
import com.zenmerel.rn.core.akiotkit.AKRCTLog;
import com.zenmerel.rn.core.akiotkit.AKRCTPackage;
import com.zenmerel.rn.core.akiotkit.AKRCTRequest;
import com.zenmerel.rn.core.akiotkit.AKRCTUser;
import com.zenmerel.rn.core.akmedia.AKRCTDeviceCloudService;
import com.zenmerel.rn.core.akmedia.AKRCTP2pClient;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AKIoTPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new list with new module instances is built on every call, so each React context gets
        // its own set.
        List<NativeModule> result = new ArrayList<>();
        result.add(new AKRCTDevice(reactContext));
        result.add(new AKRCTDeviceManager(reactContext));
        result.add(new AKRCTLifecycle(reactContext));
        result.add(new AKRCTLog(reactContext));
        result.add(new AKRCTPackage(reactContext));
        result.add(new AKRCTRequest(reactContext));
        result.add(new AKRCTUser(reactContext));
        result.add(new AKRCTDeviceCloudService(reactContext));
        result.add(new AKRCTP2pClient(reactContext));
        return result;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The returned empty list is immutable, so callers cannot add managers to it.
        return Collections.emptyList();
    }

}
