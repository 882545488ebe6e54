/*
 * Error codes for activation failures, with top-level codes in the 209xx range and two nested
 * sub-code sets, one for AP activation and one for device replies. They match the code and subCode
 * fields of AKThingActivatorException.
 */
package com.zenmerel.thing.activator.constant

object AKThingActivatorErrorCode {
  const val UNKNOWN = 20900
  const val AP_ACTIVATOR_ERROR = 20901
  const val CLOUD_GET_TOKEN = 20920
  const val CLOUD_GET_DEVICE_INFO = 20921

  /**
   * Device-step codes start at 20960 and follow the order of the command pairs: bind mode, key
   * exchange, Wi-Fi, stop bind.
   */
  const val DEV_SET_BIND_MODE = 20960
  const val DEV_EXCHANGE_KEY = 20961
  const val DEV_SET_WIFI = 20962
  const val DEV_STOP_BIND = 20963
  /**
   * Sub-codes are unique only within one nested object, so APSubCode 1 and DevSubCode 1 mean
   * different things; each set uses -1 for unknown.
   */
  object APSubCode {
    const val UNKNOWN = -1
    const val CONFIG_ERROR = 0
    const val GET_TOKEN_PARSE_FAILED = 1
    const val SOCKET_CONNECT_FAILED = 2
    const val GET_DEVICE_INFO_OVER_MAX = 3
    const val GET_DEVICE_INFO_PARSE_FAILED = 4
    const val DEV_DATA__PARSE_FAILED = 5
    const val EXCHANGE_KEY_VERIFY_FAILED = 6
    const val EMPTY_IOT_ID = 7
    const val MISS_OOB = 8
    const val TIMEOUT = 9
    const val USER_CANCEL = 10
  }

  object DevSubCode {
    const val UNKNOWN = -1
    const val BIND_MODE_UNSUPPORTED = 1
    const val EXCHANGE_KEY_ERROR = 2
    const val ALREADY_BINDING = 3
  }
}
