/*
 * Exposes a single image view manager, AKImageManager, to React Native and contributes no native
 * modules; createNativeModules returns a new empty ArrayList on each call, and createViewManagers
 * builds a new manager instance whenever React asks for the list.
 */
package com.zenmerel.rn;

import collect.ListFactory;
import com.zenmerel.rn.core.uikit.image.AKImageManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class AKImagePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> result = new ArrayList<>();
        return result;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return ListFactory.listOf(
                new AKImageManager()
        );
    }

}
