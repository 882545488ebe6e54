/*
 * Collects the string keys used for Intent extras and Bundle entries, together with integer codes
 * for view refresh messages and event types, in one singleton object. Most members are const and
 * are inlined where they are used. The start-mode tag instead copies its value from
 * ReactNativeBaseActivity, so that key stays the same in both places. Keys that belong together
 * share a prefix, such as KEY_DEVICE_, KEY_REGIST_ and MSG_.
 */
package com.zalnolio.independent.constant

import com.zenmerel.rn.core.plugin.ReactNativeBaseActivity

 object Constants {
     const val INTENT_START_ENTER_DEVICE = "start_enter_device_id"

    /**
     * This is declared val, not const, so it is read when Constants is initialized and cannot be
     * used where a compile-time constant is needed.
     */
    val INTENT_KEY_START_MODE_TAG: String =
        ReactNativeBaseActivity .INTENT_KEY_START_MODE_TAG

    const val INTENT_KEY_MAIN_ACTION_EVENT = "main_action_event"

    const val INTENT_PLUG_ACTION_MESSAGE_KEY = "intent_plug_action_message_key"

    const val IS_SHOW_SKIP = "is_show_skip"

     /**
      * 开启页面 type
      */
    const val KEY_START_PAGE_VALUE = "key_start_page_value"

     /**
      * 开启页面 extra
      */
    const val KEY_START_PAGE_EXTRA = "key_start_page_extra"

     /**
      * 绑定 rn的启动参数
      */
    const val KEY_START_CORE_RN = "key_start_core_rn"
    /**
     * 绑定 rn的启动参数 Extra
     */
    const val KEY_START_CORE_EXTRA_INFO = "key_start_core_extra_info"

    /**
     * The key string mixes upper and lower case, and Intent extra lookups match it exactly.
     */
    const val INTENT_KEY_HOME_PAGE_RED_SHOW = "intent_fragment_Home_page_red_isShow"

    const val MSG_ALI_PUSH = "msg_ali_push"

    const val MSG_START_PAGE = "msg_start_page"

    const val MSG_DEVICE_PUSH = "msg_device_push"

     const val KEY_LOGIN_TYPE = "login_type"


     const val KEY_DOMAIN_ABBREVIATION = "domain_abbreviation"

     const val KEY_USER_ACCOUNT = "key_user_account"

    const val OS = "android"

    const val IOT_ID = "iotId"


    /**
     * This is the only hexadecimal integer in the object, with all other flags given as strings.
     */
    const val CALLIGRAPHY_TAG_PRICE = 0x4000000 //价格标签


    /**
     * The {0} part is a MessageFormat-style positional placeholder that must be filled before the
     * URL is used; the rest of the template is fixed.
     */
    const val DEVICE_ICON_URL = "https://cdn.cnbj2.fds.api.mi-img.com/chuangmi-cdn/product/living/{0}/icon.png"

    const val USER_INFO = "user_info"

    const val KEY_SUB_DEVICE_MODEL = "key_sub_device_model"

    const val KEY_SUB_DEVICE_NAME = "key_sub_device_name"

    const val STRONG_REMINDER = "strongReminder" //是否开启强提醒

    const val OPEN_PATH = "openPath" //开启传递的参数

    const val ACTION_RED_POINT_REFURBISH = "action_red_point_REFURBISH"

    const val ACTION_RED_POINT_REFURBISH_HOME = "action_red_point_refurbish_home"

     const val KEY_AUTH_CODE = "auth_code"

    const val EVENT_TYPE = "eventType"

     //msg 类型定义
     const val MSG_REFURBISH_SUCCESS_VIEW = 1001

     /**
      * Refresh failure mirrors the success code as its negation, 1001 and -1001. Re-login and
      * reset continue downward with -1002 and -1003, so every failure-type message is negative.
      */
     const val MSG_REFURBISH_FAIL_VIEW = -1001

     const val MSG_RE_LOGIN_VIEW = -1002

     const val MSG_RESET_VIEW = -1003

     // 预警
     const val EVENT_TYPE_WARNING = 1

    // 操作提醒
    const val EVENT_TYPE_REMIND = 2

     /**
      * rn界面key
      */
     const val KEY_DEVICE_DEVICE_INFO = "key_device_deviceinfo"
     /**
      * Like the other device keys, this shares the KEY_DEVICE_ prefix, which keeps device extras
      * apart from keys like KEY_SUB_DEVICE_MODEL.
      */
     const val KEY_DEVICE_WIFI_AP = "key_device_wifi_ap"
     const val KEY_DEVICE_DID = "key_device_did"


     const val KEY_DEVICE_MODEL = "key_device_model"

     const val KEY_DEVICE_MODEL_INFOS_BEAN = "key_device_modelInfosBean"

     const val KEY_DEVICE_NAME = "key_device_name"

     const val KEY_DEVICE_DEVICE_INFO_LIST = "key_device_deviceinfo_list"

    /**
     * 是否支持 5g
     */
    const val IS_SUPPORT_5G = "is_support_5g"

    /**
     * The ALI and RN push-message keys differ only in their suffix, so each kind of push payload
     * has its own extra.
     */
    const val KEY_PUSH_EVENT_MESSAGE_ALI = "key_push_event_message_ali"

    const val KEY_PUSH_EVENT_MESSAGE_RN = "key_push_event_message_rn"

    /**
     * 是否需要锁区
     */
    const val KEY_NEED_LOCK_REGION = "key_need_lock_region"

    /**
     * This key uses camelCase, unlike the snake_case keys around it, so readers must look it up by
     * this exact spelling.
     */
    const val START_TIME = "startTime"

    const val START_EVENT_MSG_TYPE = "start_event_msg_type"

     /**
      * 发送推送信息的ali信息
      */
     const val KEY_ALI_PUSH_INFO = "ali_push_info"

    /**
     * rn 注册信息
     */
     const val KEY_REGIST_ACCOUNT = "regist_account"

    /**
     * The registration keys share the regist_ prefix so their values can be grouped together in
     * one Bundle.
     */
    const val KEY_REGIST_AUTH_TIME = "regist_auth_time"

    const val KEY_REGIST_AUTH_ACCOUNT = "regist_auth_account"

     const val KEY_SIM_CODE = "sim_code"

     /**
      * This is a plain key for storing the current device; ICommApi's get and set pair handles the
      * same notion through its methods.
      */
     const val KEY_CURRENT_DEVICE = "current_device"
}
