/*
 * Shared string constants: standard content-type and accept header names, environment labels
 * (local/online and debug/pre/prod), and the names of custom X-Argus headers.
 */
package com.zenmerel.http.constant

object AKHttpConstants {

    const val KEY_CONTENT_TYPE = "Content-Type"
    const val KEY_ACCEPT = "Accept"
    const val LOCAL = "local"
    const val ONLINE = "online"
    /**
     * The debug, pre and prod values are server environment labels; AKHttpConfig.Builder uses
     * ARGUS_PROD as its serverEnv default.
     */
    const val ARGUS_DEBUG = "debug"
    const val ARGUS_PRE = "pre"
    const val ARGUS_PROD = "prod"

    const val ARGUS_ENV = "X-Argus-ENV"
    const val ARGUS_TOKEN = "X-Argus-Token"
    const val ARGUS_USER_AGENT = "X-Argus-User-Agent"
    const val ARGUS_TIMESTAMP = "X-Argus-Timestamp"
    const val ARGUS_NONCE = "X-Argus-Nonce"
    const val ARGUS_USER_ID = "X-Argus-UserId"
    const val ARGUS_LANGUAGE = "X-Argus-Language"
    const val ARGUS_SIGNTURE = "X-Argus-Signature"
    const val ARGUS_APP_ID = "X-Argus-AppId"
    const val ARGUS_APP_BUNDLE_ID = "X-Argus-App-BundleId"
    const val ARGUS_APP_VERSION = "X-Argus-App-Version"
    const val ARGUS_APP_OS = "X-Argus-AppOs"

}
