package com.zenmerel.core.iot.sdk

/**
 * The sub-managers are nullable, so callers must null-check auth, thingManager, homeManager and
 * thingApActivator.
 */
interface IArgusSdk {
    val appVersion: String?

    val bundleId: String?

    /**
     * User authentication management
     */
    val auth: IAkAuth?

    /**
     * device management
     */
    fun getThingManager(): IAkThingManager?

    /**
     * family management
     */
    fun getHomeManager(): IAKHomeManager?

    /**
     * Whether login
     */
    fun isLogin(): Boolean

    /**
     * Get current familyId
     */
    fun getHomeId(): String?

    /**
     * AP-mode device activator
     */
    fun getThingApActivator(): IAKThingActivator?

    fun setLanguage(language: String)

    /**
     * setLanguage takes a non-null String, but this returns String?.
     */
    val language: String?
}
