/*
 * Holds compile-time constants for the account feature: integer error codes, a code length and the
 * string keys used for fragment argument Bundles.
 */
package com.zalnolio.account.constant

object AccountConstants {
    /**
     * The error codes are distinct Int values, so callers can compare a received code against them
     * with ==.
     */
    const val USER_UNREGISTER_ERROR_CODE = 502102
    const val USER_NOT_EXIST_ERROR_CODE = 502106
    const val CODE_OVER_ERROR_CODE = 502131
    const val USER_NOT_BIND_ERROR_CODE = 502501
    const val USER_THIRD_BIND_EXISTS_ERROR_CODE = 502502
    const val USER_ARGUS_BIND_EXISTS_ERROR_CODE = 502503

    /**
     * As a const val this is inlined at each use, so changing it means recompiling every module
     * that reads it.
     */
    const val CODE_LENGTH = 6


    /**
     * The writer and reader of a Bundle must use the same constant; a mismatched key makes the
     * lookup return null or the default.
     */
    const val BUNDLE_KEY_FROM_FRAGMENT = "fromFragment"
    const val BUNDLE_KEY_RESULT_INFO = "resultInfo"
    const val BUNDLE_KEY_PHONE_NUMBER = "phoneNumber"
    const val BUNDLE_KEY_COUNTRY_CODE = "countryCode"
    const val BUNDLE_KEY_USER_INFO = "userInfo"
    const val BUNDLE_KEY_TICKET = "ticket"
    const val BUNDLE_KEY_THIRD_TYPE = "thirdType"
    const val BUNDLE_KEY_THIRD_LOGIN_ID = "thirdLoginId"
    const val BUNDLE_KEY_RETRIEVE_PASSWORD = "retrievePassword"
    const val BUNDLE_KEY_CHECKBOX_STATE = "checkbox_state"

    /**--国家区域选择使用-- */
    const val BUNDLE_KEY_COUNTRY_SEARCH_FLOW_BUS_EVENT = "country_search_flow_bus_event"
    const val BUNDLE_KEY_COUNTRY_DOMAIN_ABBREVIATION = "key_country_domain_abbreviation"


}
