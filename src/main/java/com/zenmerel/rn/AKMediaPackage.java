/*
 * Registers media support with React Native: one native module, CameraKitModule, and eight view
 * managers for video, camera, mirror, live, HLS and VOD players. Each call creates new instances
 * of every module and manager.
 */
package com.zenmerel.rn;

import com.zenmerel.rn.core.akmedia.AKRCTCameraLivePlayerViewManager;
import com.zenmerel.rn.core.akmedia.AKRCTHlsPlayerViewManager;
import com.zenmerel.rn.core.akmedia.AKRCTLivePlayerViewManager;
import com.zenmerel.rn.core.akmedia.AKRCTVideoViewMirrorManager;
import com.zenmerel.rn.core.akmedia.AKRCTVodPlayerViewManager;
import com.zenmerel.rn.core.camerakit.module.CameraKitModule;
import com.zenmerel.rn.core.camerakit.view.AKCameraVideoViewManager;
import com.zenmerel.rn.core.camerakit.view.AKVideoViewManager;
import com.zenmerel.rn.core.camerakit.view.AKVideoViewMirrorManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AKMediaPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Mutable list holding one module, built with the context React supplies.
        List<NativeModule> result = new ArrayList<>();
        result.add(new CameraKitModule(reactContext));
        return result;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Arrays.asList returns a fixed-size list: elements can be replaced but not added or
        // removed.
        return Arrays.asList(
                new AKVideoViewManager(),
                new AKCameraVideoViewManager(),
                new AKVideoViewMirrorManager(),

                new AKRCTLivePlayerViewManager(),
                new AKRCTCameraLivePlayerViewManager(),
                new AKRCTHlsPlayerViewManager(),
                new AKRCTVideoViewMirrorManager(),
                new AKRCTVodPlayerViewManager()
        );
    }

}
