package com.zenmerel.rn.media.brentvatne.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Package of the vendored react-native-video (media3) that RnRuntime adds. Its view, ReactExoplayerView, is
 * driven natively by the HLS player (AKRCTHlsPlayerViewManager, registered by AKMediaPackage), so the package
 * adds no module or view manager of its own.
 */
class ReactVideoPackageEX : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
