/*
 * Holds shared string keys and field names. Code refers to the constant names, but only the
 * literal value is stored or matched, so changing a value changes the key at run time.
 */
package com.zenmerel.core.constant

object AKConstants {

    const val KEY_CLIENT_ID = "android_client_id"

    /**
     * Differs from DEVICE_INFO, whose value is argus_deviceInfo; the two name separate keys.
     */
    const val KEY_DEVICE_INFO = "argus_device_info"

    const val KEY_HOME_INFO = "argus_home_info"

    const val KEY_USER_INFO = "argus_userinfo"

    const val KEY_FIRST_LOGIN = "first_login"

    const val KEY_HOME_ID = "home_id"

    const val KEY_ROOM_LIST = "argus_room_list"

    const val KEY_USER_UID = "user_uid_key"

    const val KEY_SWITCH_SECOND_VERIFY = "key_switch_second_verify"

    const val KEY_SHOW_SECOND_VERIFY = "key_show_second_verify"

    const val ENV = "env"

    const val ERROR = "error"

    /**
     * The value is errcode, not error_code.
     */
    const val ERROR_CODE = "errcode"

    const val ID = "id"

    const val KEY = "key"

    const val CODE = "code"

    const val MESSAGE = "message"

    /**
     * Separate from MESSAGE, because msg and message are distinct field names.
     */
    const val MSG = "msg"

    const val MODE = "mode"

    const val RESULT = "result"

    const val ARG1 = "arg1"

    const val ARG2 = "arg2"

    const val ARG3 = "arg3"

    const val IOT_ID = "iotId"

    const val BIND = "bind"

    const val STATUS = "status"

    const val DEVICE_INFO = "argus_deviceInfo"

    const val STATE = "state"

    const val BIND_SHOW = "bindShown"

    const val SUB_CODE = "subCode"

    const val TYPE = "type"

    const val VALUE = "value"

    const val MOBILE = "mobile"

    const val PASSWORD = "password"

    const val TOKEN = "token"

    const val METHOD = "method"

    const val PARAMS = "params"

    const val MAC = "mac"

}
