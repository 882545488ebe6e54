/*
 * Defines shared string keys, plus default region values and an app id, as compile-time constants.
 * Every key value in this file is distinct, so no two constants name the same key. That should
 * hold whenever one is added.
 */
package com.zalnolio.base.constant

const val KEY_USER_ICON = "user_icon"

const val KEY_USER_NICK_NAME = "user_nick_name"

const val KEY_IS_HOME_QR = "home_qr"

const val KEY_IS_HOME_PAGER_INDEX = "home_pager_index"

/**
 * Unlike its neighbours, this value itself carries a "key_" prefix.
 */
const val KEY_IS_SHOW_APP_PRIVACY = "key_show_app_privacy"

const val KEY_H5_SERVICE = "h5_service"

const val KEY_CUSTOM_CACHE_H5_SERVICE = "custom_cache_h5_service"

const val KEY_PWD_REGULAR = "password_regular"

const val KEY_PWD_REGULAR_ERR_MSG = "password_regular_err_msg"

const val KEY_PHONE_REGULAR = "phone_regular"

const val KEY_PHONE_REGULAR_ERR_MSG = "phone_regular_err_msg"

const val KEY_APP_CONFIG_INFO = "app_config_info"

const val KEY_PRODUCT_GUIDE_CONFIG_LIST = "product_guide_config_list"

const val KEY_CACHE_PRODUCT_GROUP_LIST = "cache_product_group_list"

const val KEY_ALI_PUSH_INFO = "ali_push_info"

const val KEY_SDK_DEBUG = "argus_sdk_debug"

const val KEY_AP_ACTIVATOR_CONFIG = "ap_activator_config"
/**
 * Values in this block do not follow one pattern: some lack the "ap_" prefix and some are
 * camelCase, as at the next two lines. Read the literal value rather than deriving it from the
 * constant name.
 */
const val KEY_AP_SOURCE_ROOM_ID = "source_room_id"
const val KEY_AP_PRODUCT_ID = "productId"
const val KEY_AP_IOT_ID = "iotId"
const val KEY_AP_WIFI_MAP = "wifi_map"
const val KEY_AP_ROOM_ID = "room_id"
const val KEY_AP_MOVE_ROOM_ID = "move_room_id"
const val KEY_AP_HOME_ID = "home_id"
const val KEY_AP_PRODUCT_INFO = "ap_product_info"
const val KEY_AP_DEVICE_INFO = "device_info"
const val KEY_AP_HOME_INFO = "home_info"
const val KEY_AP_ROOM_INFO_LIST = "room_info_list"
const val KEY_AP_DEVICE_GROUP_LIST = "device_group_list"
const val KEY_AP_IOT_ID_LIST = "iot_id_list"
const val KEY_AP_DEVICE_CONNECT_ERROR_TYPE = "ap_device_connect_error_type"
const val KEY_AP_ROOM_DEVICE_LIST = "room_device_list"
const val KEY_AP_INTENT_ADD_DEVICE_FRAGMENT = "ap_intent_add_device_fragment"
/**
 * Despite sitting in the AP block, this constant and the next use no "ap_" prefix.
 */
const val KEY_COMMAND_PAY_BY_WX = "command_pay_by_wx"
const val KEY_COMMAND_PAY_BY_WX_RESP_CODE = "command_pay_by_wx_resp_code"
const val KEY_FEEDBACK_IOT_ID = "feedback_iot_id"
const val KEY_AP_CACHE_ALL_DEVICE_LIST = "cache_all_device_list"
const val KEY_AP_CACHE_CLOUD_DEVICE_VIP_STATUS_LIST = "cache_cloud_device_vip_status_list"

/**
 * Both defaults are strings, including the numeric country code, so they are compared and passed
 * as text.
 */
const val DOMAIN_ABBREVIATION_DEFAULT = "CN"
const val COUNTRY_CODE_DEFAULT = "86"
const val WX_APP_ID = "WX_APP_ID_PLACEHOLDER"
