package com.zenmerel.core.constant

/**
 * These top-level codes differ from Error: TIMEOUT is -2 here, but REQUEST_TIME_OUT is -3.
 */
object AKCode {
    /**
     * 请求超时
     */
    const val TIMEOUT = -2

    /**
     * 未知异常
     */
    const val FAILED = -1

    /**
     * 请求成功
     */
    const val SUCCESS = 0

    /**
     * 错误code
     */
    interface Error {
        /**
         * Values are unique within Error but overlap the top-level codes: PERMISSION_DENIED shares
         * -1 with FAILED, and DEVICE_OFF_LINE shares -2 with TIMEOUT. Compare a code against one
         * group only.
         */
        companion object {

            /**
             * <pre>
             * code = INVALID时
             * </pre>
             */
            const val INVALID = -9999

            /**
             * Sits outside the -1 to -36 range, like INVALID, ALARM and JSON_PARSER_EXCEPTION.
             */
            const val CODE_DATA_NULL = -799

            /**
             * <pre>
             * 返回结果中code非0时
             * </pre>
             */
            const val CODE_FAILURE = -101

            /**
             * <pre>
             * 获取成功结果错误时
             * </pre>
             */
            const val CODE_GET_SUCCESS_RESULT_ERROR = -102

            /**
             * <pre>
             * 请求成功
             * </pre>
             */
            const val CODE_SUCCESS = 0

            /**
             * <pre>
             * 无权限
             * </pre>
             */
            const val PERMISSION_DENIED = -1

            /**
             * <pre>
             * 网络异常
             * </pre>
             */
            const val NETWORK_ERROR = -33

            /**
             * <pre>
             * 设备离线
             * </pre>
             */
            const val DEVICE_OFF_LINE = -2

            /**
             * <pre>
             * 服务器内部错误
             * </pre>
             */
            const val INTERNAL_SERVER_ERROR = -4

            /**
             * <pre>
             * 设备内部错误
             * </pre>
             */
            const val INTERNAL_DEVICE_ERROR = -5

            /**
             * <pre>
             * 请求超时
             * </pre>
             */
            const val REQUEST_TIME_OUT = -3

            /**
             * <pre>
             * 非法请求
             * </pre>
             */
            const val INVALID_REQUEST = -6

            /**
             * <pre>
             * 消息过长
             * </pre>
             */
            const val MSG_TOO_LONG = -7

            /**
             * <pre>
             * 消息体格式错误
             * </pre>
             */
            const val MSG_FORMAT_ERROR = -8

            /**
             * <pre>
             * 未知错误
             * </pre>
             */
            const val UNKNOWN_ERROR = -9

            /**
             * <pre>
             * 接口或功能未开启
             * </pre>
             */
            const val NO_METHOD = -10

            /**
             * <pre>
             * 重复请求
             * </pre>
             */

            const val REPEATED_REQUEST = -11

            /**
             * Codes -12 to -16 carry no description; only their names identify them.
             */
            const val FEQUENT_REQUEST = -12

            const val MAXIMAL_SHARE_REQUEST = -13

            const val SUBDEVICE_NOT_FOUND = -14

            const val SUBDEVICE_NO_METHOD = -15

            const val SUBDEVICE_ERROR = -16

            /**
             * <pre>
             * 解密失败
             * </pre>
             */
            const val DECRYPT_FAIL = -30

            /**
             * <pre>
             * 返回json解析失败
             * </pre>
             */
            const val RESPONSE_JSON_FAIL = -31

            /**
             * <pre>
             * 用户登录过期
             * </pre>
             */
            const val UNLOGIN = -32

            /**
             * Skips -33, which NETWORK_ERROR already uses.
             */
            const val ENCRYPT_FAIL = -34

            /**
             * 多媒体异常
             */
            const val ALARM = -5001

            /**
             * 参数异常
             */
            const val PARAM_JSON_ERROR = -35
            /**
             * Continues after PARAM_JSON_ERROR at -35, so -30 to -36 are all taken.
             */
            const val PARAM_INVALID = -36

            /**
             * <pre>
             * 解析相关错误码
             * </pre>
             */
            const val JSON_PARSER_EXCEPTION = -10000
        }
    }
}
