/*
 * Abstract base for React Native modules that passes the application context on to
 * ReactContextBaseJavaModule.
 */
package com.zenmerel.rn.core

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

abstract class AKBaseJavaModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    fun formatReject(promise: Promise?) {

    }
}
