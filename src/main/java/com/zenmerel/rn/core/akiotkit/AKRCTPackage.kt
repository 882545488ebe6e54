/*
 * Exports one constant, minApiLevel, to JavaScript; its value is read from AKRn.getSDKLevel() each
 * time React Native calls getConstants.
 */
package com.zenmerel.rn.core.akiotkit

import com.zenmerel.log.AKLogUtil
import com.zenmerel.rn.AKRn
import com.zenmerel.rn.ReactNativeDebugConfig
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class AKRCTPackage(reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {
    override fun getConstants(): MutableMap<String, Any> {
        AKLogUtil.akLogI(ReactNativeDebugConfig.TAG, "$name getConstants:+++++++++++++++++++++++++++++++ ")
        // LinkedHashMap keeps entries in insertion order, so added constants keep their order.
        val constants: MutableMap<String, Any> = LinkedHashMap()
        val minAPILevel = AKRn.getSDKLevel();
        constants["minApiLevel"] = minAPILevel
        return constants
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    companion object {
        private const val MODULE_NAME = "AKRCTPackage"
    }

}
