package com.zenmerel.rn

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactBridge
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test-only Robolectric shadow: React's Arguments.createMap/createArray build native maps (JNI of React's
 * native library, which this JVM cannot load); here the same contents go into React's Java-only maps, so what a
 * module sends can be read back.
 */
@Implements(Arguments::class)
class JavaOnlyArguments {
    companion object {
        @JvmStatic
        @Implementation
        fun createMap(): WritableMap = JavaOnlyMap()

        @JvmStatic
        @Implementation
        fun createArray(): WritableArray = JavaOnlyArray()
    }
}

/**
 * Test-only Robolectric shadow: React's native library is not loaded (this JVM cannot), so the native maps a
 * module builds directly (WritableNativeMap) are made but their native calls do nothing.
 */
@Implements(ReactBridge::class)
class NoReactNativeLibrary {
    companion object {
        @JvmStatic
        @Implementation
        fun staticInit() {
        }
    }
}
