/*
 * Holds statistics key strings grouped by area: login and registration, device state and AP
 * activation, channel, live preview, playback, on-demand TF-card pull, MQTT and RN. Every value
 * starts with AK, but values do not always mirror constant names. For example, KEY_P2P_PRE_CONNECT
 * is AKP2pCreatePreConnect and KEY_P2P_PRE_CONNECT_DURATION is AKPreConnectDuration, so search by
 * value when matching recorded keys.
 */
package com.zenmerel.core.constant

/**
 * 本地件
 */
object AKStatisticsConstant {

    //<editor-fold desc="登录/注册">

    /**
     * 登录注册时的状态
     */
    const val KEY_REGISTER_SUCCESS = "AKRegisterSuccess"

    /**
     * 注册过程异常
     */
    const val KEY_REGISTER_ERROR = "AKRegisterError"

    /**
     * 登录成功
     */
    const val KEY_LOGIN_SUCCESS = "AKLoginSuccess"
    /**
     * Failure counterpart of KEY_LOGIN_SUCCESS.
     */
    const val KEY_LOGIN_ERROR = "AKLoginError"

    /**
     * 注销
     */
    const val KEY_LOGOUT = "AKLogout"

    /**
     * 注销账号
     */
    const val KEY_REMOVE_ACCOUNT = "AKRemoveAccount"

    /**
     * 发送验证码异常
     */
    const val KEY_SEND_CAPTCHA_ERROR = "AKSendCaptchaError"

    //</editor-fold>

    //<editor-fold desc="设备状态">

    /**
     * 开关灯
     */
    const val KEY_DEVICE_POWER = "AKDevicePower"

    /**
     * 解绑
     */
    const val KEY_DEVICE_UNBIND = "AKDeviceUnbind"

    /**
     * 设备上下线
     */
    const val KEY_DEVICE_ONLINE = "AKDeviceOnline"

    /**
     * 本地配网自动连接成功
     */
    const val KEY_ACTIVATOR_AP_AUTO = "AKThingAPActivatorAuto"

    /**
     * 手动连接WIFI进入后设备配网连接成功
     */
    const val KEY_ACTIVATOR_AP_SUCCESS = "AKThingAPActivatorSuccess"

    /**
     * 手动连接WIFI进入后设备配网连接成功
     */
    const val KEY_ACTIVATOR_AP_MANUAL = "AKThingAPActivatorManual"

    /**
     * Failure counterpart of the AP activator keys above.
     */
    const val KEY_ACTIVATOR_AP_ERROR = "AKThingAPActivatorError"

    //</editor-fold>

    //<editor-fold desc="通道">

    const val KEY_KCP_DISCONNECT = "AKKcpDisconnect"

    //</editor-fold>

    //<editor-fold desc="实时预览">

    const val KEY_LIVE_OPEN = "AKLiveOpen"

    /**
     * 实时预览时长
     */
    const val KEY_LIVE_TIME_TOTAL = "AKLiveTimeTotal"
    /**
     * 视频流类型
     */
    const val KEY_P2P_STREAM_TYPE = "AKP2pStreamType"

    /**
     * Live-preview failure, paired with KEY_LIVE_OPEN.
     */
    const val KEY_LIVE_ERROR = "AKLiveError"

    /**
     * 预连接是否成功
     */
    const val KEY_P2P_PRE_CONNECT = "AKP2pCreatePreConnect"

    /**
     * 预连接时长
     */
    const val KEY_P2P_PRE_CONNECT_DURATION = "AKPreConnectDuration"

    /**
     * 关闭预连接时是否进行事连接
     */
    const val KEY_P2P_CLOSE_PRE_CONNECT = "AKP2pClosePreConnect"

    //</editor-fold>

    //<editor-fold desc="回放">

    const val KEY_PLAYBACK_OPEN = "AKPlaybackOpen"

    /**
     * Playback picture download failure.
     */
    const val KEY_PLAYBACK_DOWNLOAD_PIC_ERROR = "AKPlaybackDownloadPicError"

    /**
     * Playback video download failure, the video counterpart of the picture key above.
     */
    const val KEY_PLAYBACK_DOWNLOAD_VIDEO_ERROR = "AKPlaybackDownloadVideoError"
    //</editor-fold>

    //<editor-fold desc="按需TF卡拉取">

    /**
     * 合成异常
     */
    const val KEY_CLOUD_MERGE_ERROR = "AKCloudDownloadMergeError"

    /**
     * 按需云拉取状态切换
     */
    const val KEY_CLOUD_TOGGLE_RES = "AKCloudDownloadToggleRes"

    /**
     * Failure of the on-demand toggle; like the merge and toggle keys, its value keeps the
     * AKCloudDownload prefix, unlike KEY_CLOUD_ERROR.
     */
    const val KEY_CLOUD_TOGGLE_RES_ERROR = "AKCloudDownloadToggleResError"

    /**
     * 解密失败
     */
    const val KEY_CLOUD_DECRYPT_FAIL = "AKCloudDecryptFail"

    /**
     * General cloud failure; its value is AKCloudError, without the Download part.
     */
    const val KEY_CLOUD_ERROR = "AKCloudError"

    //</editor-fold>

    //<editor-fold desc="MQTT">
    const val KEY_MQTT_ERROR = "AKMqttError"
    //</editor-fold>

    //<editor-fold desc="RN">

    const val KEY_RN_CRASH = "AKRNCrash"

    /**
     * The value reads LoadTimeTotal while the name says LOAD_TOTAL_TIME.
     */
    const val KEY_RN_LOAD_TOTAL_TIME = "AKRNLoadTimeTotal"

    //</editor-fold>
}
