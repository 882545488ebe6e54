/*
 * Holds SDK-wide constants. Each MODULE_ value is a fully qualified class name that ArgusSdk.init
 * passes to ReflectiveFactory.instantiate, so moving or renaming a module implementation class
 * means changing the matching string here too.
 */
package com.zenmerel.core.constant

object AKSdk {
    const val VERSION = "1.0.0"
    const val TAG = "ZenmeRel"

    const val IOT_NAME = "ArgusIoTAppKit"
    const val CLIENT = "android"

    const val BUNDLE_ID = "com.zenmerel.demo"
    const val LANGUAGE = "zh"

    const val MODULE_THING_MANAGER = "com.zenmerel.thing.manager.AKThingManager"
    const val MODULE_THING_ACTIVATOR = "com.zenmerel.thing.activator.AKThingActivator"
    const val MODULE_HOME_MANAGER = "com.zenmerel.home.manager.AKHomeManager"
    const val MODULE_HTTP = "com.zenmerel.http.AKHttp"
    const val MODULE_AUTH = "com.zenmerel.auth.AKAuth"
    const val MODULE_MEDIA = "com.zenmerel.media.AKMedia"

    const val KEY_PROXY_CONFIG = "proxy_config"

    const val KEY_SERVICE_ENV_CODE = "service_env_code"

    const val KEY_MQTT_SERVICE = "mqtt_service"
    const val KEY_CUSTOM_SERVICE = "custom_service"
    const val KEY_CUSTOM_CACHE_SERVICE = "custom_cache_service"
}
