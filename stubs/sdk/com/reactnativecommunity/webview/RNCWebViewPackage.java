// Stand-in for com.reactnativecommunity.webview.RNCWebViewPackage of the npm package react-native-webview (React Native community module, served by npm as
// sources only; its Android code needs the RN codegen/native build, which this JVM build does not run).
// Only what RnRuntime calls: the package is constructed and handed to the ReactInstanceManager; it adds no
// native module or view manager here, since no JS engine runs on this machine to call them.
package com.reactnativecommunity.webview;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class RNCWebViewPackage implements ReactPackage {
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
}
