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
    val thingManager: IAkThingManager?

    /**
     * family management
     */
    val homeManager: IAKHomeManager?

    /**
     * Whether login
     */
    val isLogin: Boolean

    /**
     * Get current familyId
     */
    val homeId: String?

    /**
     * AP-mode device activator
     */
    val thingApActivator: IAKThingActivator?

    fun setLanguage(language: String)

    /**
     * setLanguage takes a non-null String, but this returns String?.
     */
    fun getLanguage(): String?
}
