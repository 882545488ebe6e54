/*
 * Supplies React Native with the app's native modules and no view managers. createNativeModules
 * builds a new instance of each of twelve modules and returns them as one list. Every module is
 * bound to the same ReactApplicationContext that the host passes in. createViewManagers always
 * returns an empty list, so this package adds modules only. A new module becomes reachable from
 * JavaScript once it is constructed here with the context and added to the list.
 */
package com.zenmerel.rn;

import com.zenmerel.rn.core.akcommon.AKRCTGotoPageManager;
import com.zenmerel.rn.core.akutil.AKRCTFileManager;
import com.zenmerel.rn.core.akutil.AKRCTPermissionManager;
import com.zenmerel.rn.core.localkit.module.AKAppLifecycleModule;
import com.zenmerel.rn.core.localkit.module.AKAudioUtilsModule;
import com.zenmerel.rn.core.localkit.module.AKDownloadFileModule;
import com.zenmerel.rn.core.localkit.module.AKFFmpegModule;
import com.zenmerel.rn.core.localkit.module.AKHostModule;
import com.zenmerel.rn.core.localkit.module.AKLogUtilModule;
import com.zenmerel.rn.core.localkit.module.AKPackageModule;
import com.zenmerel.rn.core.localkit.module.AKPermissionManagerModule;
import com.zenmerel.rn.core.localkit.module.AKVideoUtilsModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AKReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A fresh mutable list is built on every call, so each React context gets its own module
        // instances.
        List<NativeModule> modules = new ArrayList<>();

        modules.add(new AKPermissionManagerModule(reactContext));
        modules.add(new AKLogUtilModule(reactContext));
        modules.add(new AKDownloadFileModule(reactContext));
        modules.add(new AKVideoUtilsModule(reactContext));
        modules.add(new AKAppLifecycleModule(reactContext));
        modules.add(new AKPackageModule(reactContext));
        modules.add(new AKHostModule(reactContext));
        modules.add(new AKFFmpegModule(reactContext));
        modules.add(new AKAudioUtilsModule(reactContext));


        // The akutil and akcommon modules follow the localkit ones. Each module's getName() must
        // stay unique across the whole list, because React Native refuses duplicate names unless a
        // module declares that it overrides another.
        modules.add(new AKRCTPermissionManager(reactContext));
        modules.add(new AKRCTGotoPageManager(reactContext));
        modules.add(new AKRCTFileManager(reactContext));

        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No custom native views are exported.
        return Collections.emptyList();
    }
}
