// Stand-in for com.swmansion.reanimated.ReanimatedPackage of the npm package react-native-reanimated (React Native community module, served by npm as
// sources only; its Android code needs the RN codegen/native build, which this JVM build does not run).
// Only what RnRuntime calls: the package is constructed (and getReactInstanceManager overridden) and handed to the ReactInstanceManager; it adds no
// native module or view manager here, since no JS engine runs on this machine to call them.
package com.swmansion.reanimated;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class ReanimatedPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    /** The instance manager the package works with; RnRuntime overrides it with its own runtime's. */
    @Nullable
    public ReactInstanceManager getReactInstanceManager(ReactApplicationContext reactContext) {
        Object app = reactContext.getApplicationContext();
        return app instanceof ReactApplication
                ? ((ReactApplication) app).getReactNativeHost().getReactInstanceManager() : null;
    }
}
