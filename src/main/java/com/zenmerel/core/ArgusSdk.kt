/*
 * Acts as the single process-wide SDK entry point and wires the feature modules together once.
 * init stores the context in AKGlobalApp, reads the debug flag and keeps the config. It then
 * builds each module from its AKSdk class name through ReflectiveFactory. The HTTP and media
 * modules only receive onInit and are not kept. Auth, thing manager, home manager and activator
 * are held for the getters. The module getters, the config-backed values and isLogin yield null or
 * false until init has run.
 */
package com.zenmerel.core

import android.content.Context
import android.util.Log
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.core.constant.AKSdk.MODULE_AUTH
import com.zenmerel.core.constant.AKSdk.MODULE_HOME_MANAGER
import com.zenmerel.core.constant.AKSdk.MODULE_HTTP
import com.zenmerel.core.constant.AKSdk.MODULE_MEDIA
import com.zenmerel.core.constant.AKSdk.MODULE_THING_ACTIVATOR
import com.zenmerel.core.constant.AKSdk.MODULE_THING_MANAGER
import com.zenmerel.core.iot.model.AKSdkConfig
import com.zenmerel.core.iot.sdk.IAKHomeManager
import com.zenmerel.core.iot.sdk.IAKSdkInit
import com.zenmerel.core.iot.sdk.IAKThingActivator
import com.zenmerel.core.iot.sdk.IAkAuth
import com.zenmerel.core.iot.sdk.IAkThingManager
import com.zenmerel.core.iot.sdk.IArgusSdk
import util.reflect.ReflectiveFactory
import java.io.IOException

object ArgusSdk : IArgusSdk {

    private const val TAG = "ArgusSdk"

    /**
     * Renames the JVM getter so it does not clash with the isLocal() function below, which has the
     * same JVM signature; isDebug is renamed the same way.
     */
    @get:JvmName("isLocalFlag")
    var isLocal = false
    @get:JvmName("isDebugFlag")
    var isDebug = false

    /** Callers outside the SDK ask isLocal() / isDebug(). */
    fun isLocal() = isLocal
    fun isDebug() = isDebug

    /**
     * Set at the start of init, before any module is built, so a later init call returns at once
     * even if the first one threw part-way.
     */
    @Volatile
    private var initialized = false

    /**
     * Null until init runs; appVersion, bundleId and language read through it and yield null while
     * it is null.
     */
    private var config: AKSdkConfig? = null

    // manager
    override var auth: IAkAuth? = null
        private set
    private var thingManager: IAkThingManager? = null
    private var thingActivator: IAKThingActivator? = null
    private var homeManager: IAKHomeManager? = null

    /** 手机区域，默认是CN */
    var region: String? = "CN"

    override val appVersion: String? get() = config?.appVersion

    override val bundleId: String? get() = config?.bundleId

    override fun getHomeId(): String? = homeManager?.homeId

    override fun getHomeManager(): IAKHomeManager? = homeManager

    override val language: String? get() = config?.language

    override fun getThingApActivator(): IAKThingActivator? = thingActivator

    override fun getThingManager(): IAkThingManager? = thingManager

    @Throws(IOException::class, InterruptedException::class)
    fun init(context: Context, config: AKSdkConfig?) {
        Log.d(TAG, "argus sdk init config:${config}")
        if (initialized) return
        initialized = true
        // Stored before any module is instantiated, so the lateinit context is already set while
        // they are created.
        AKGlobalApp.context = context
        // A null config, or a debug value other than true, leaves debug off.
        isDebug = config?.debug == true
        this.config = config

        auth = ReflectiveFactory.instantiate(MODULE_AUTH) as IAkAuth?
        (ReflectiveFactory.instantiate(MODULE_HTTP) as IAKSdkInit?)?.onInit(context, config)
        (ReflectiveFactory.instantiate(MODULE_MEDIA) as IAKSdkInit?)?.onInit(context, config)
        thingManager = ReflectiveFactory.instantiate(MODULE_THING_MANAGER) as IAkThingManager?
        homeManager = ReflectiveFactory.instantiate(MODULE_HOME_MANAGER) as IAKHomeManager?

        thingActivator = (ReflectiveFactory.instantiate(MODULE_THING_ACTIVATOR) as IAKThingActivator?)?.apply {
            onInit(context, config)
        }

        Log.d(TAG, "argus sdk init end auth:$auth thingManager:$thingManager" + "homeManager:$homeManager thingActivator:$thingActivator")
    }

    override fun isLogin(): Boolean {
        Log.d(TAG, "isLogin#" + initialized + "  " + auth?.isLogin().toString())
        // Needs a completed init call and an auth module that reports login; a null auth gives
        // false.
        return initialized && auth?.isLogin() == true
    }

    override fun setLanguage(language: String) {
        // Has no effect when no config was stored.
        config?.language = language
    }
}
