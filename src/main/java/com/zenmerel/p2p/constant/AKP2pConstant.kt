/*
 * Holds the string keys for P2P payload fields and message types. These cover video, talk, sleep,
 * playback and heartbeat fields, plus the names of the offer/answer and key-exchange messages.
 * Each value is a literal string key, so renaming a constant changes only Kotlin code, but editing
 * its value changes the key that is written or looked up.
 */
package com.zenmerel.p2p.constant

object AKP2pConstant {

    /**
     * Shares the argus_ prefix with the argus_userinfo key that AKP2pApi reads from DataStore.
     */
    const val KEY_ICE_SERVER = "argus_ice_server"

    /**
     * p2p设备和消息类型map key
     */
    const val KEY_P2P_TYPE_MAP = "p2p_type_map"

    /**
     * p2p监控设备
     */
    const val RTC_CLIENT_ICE_SERVERS = "RTCClientIceServers"

    /**
     * 音视频类型key
     */
    const val VIDEO_TYPE = "video_type"

    /**
     * 视频分辨率key
     */
    const val VIDEO_RES = "video_res"

    /**
     * 对讲状态key
     */
    const val TALK = "talk"

    /**
     * 视频音频休眠状态key
     */
    const val SLEEP = "sleep"

    /**
     * The keys from here through SLEEP_MODE have no description, and each string value is the
     * constant's name in lower case.
     */
    const val AUDIO_SUPPORT = "audio_support"

    const val VIDEO_SLEEP = "video_sleep"

    const val SOUND_STATUS = "sound_status"

    const val SUPPORT_CAM_IDS = "support_cam_ids"

    const val CAMERA_ID = "camera_id"

    const val CAMERA_IDS = "camera_ids"

    const val SPEED = "speed"

    const val SLEEP_MODE = "sleep_mode"

    /**
     * 直播或回放
     */
    const val LIVE_STATUS = "live_status"

    /**
     * 视频来源
     */
    const val SOURCE_ID = "source_id"

    /**
     * 创建时间以后得时间戳（单位:秒）
     */
    const val TIME_STAMP = "time_stamp"

    /**
     * 回放文件操作类型
     */
    const val FILE_OPERATION = "file_opeartion"

    /**
     * 抓拍来源
     */
    const val PIC_LOC = "pic_loc"

    /**
     * 设备唯一的标识
     */
    const val CLIENT_ID = "cli_id"

    /**
     * 设备唯一的标识
     */
    const val THING_ID = "thingid"

    /**
     * 信令标识
     */
    const val MSG_ID = "msg_id"

    /**
     * 摄像机休眠状态
     */
    const val CAMERA_SLEEP = "camera_sleep"

    /**
     * 拉流开始时间戳
     */
    const val KEY_START_TIME = "start_time"

    /**
     * 拉流结束时间戳
     */
    const val KEY_END_TIME = "end_time"

    /**
     * 拉流时的偏移量
     */
    const val KEY_OFFSET = "offset"

    /**
     * 拉流时是否为回放
     */
    const val KEY_IS_PLAYBACK = "is_playback"

    /**
     * 实时拉流控制打开或关闭
     */
    const val LIVE_STREAM_CTL = "live_stream_ctl"

    /**
     * 实时或回放控制
     */
    const val LIVE_PLAYBACK_CTL = "live_playback_ctl"

    /**
     * 回放命令类型
     */
    const val PLAYBACK_CMD_TYPE = "playback_cmd_type"

    /**
     * 建立P2P连接时发送的offer消息
     */
    const val OFFER_MSG = "offer_msg"

    /**
     * 建立P2P连接时接收的answer消息
     */
    const val ANSWER_MSG = "answer_msg"

    /**
     * Request and response names for a key exchange, paired the same way as OFFER_MSG and
     * ANSWER_MSG.
     */
    const val EXCHANGE_KEY_REQ = "exchange_key_req"
    const val EXCHANGE_KEY_RESP = "exchange_key_resp"


    /**
     * 心跳标识
     */
    const val HEARTBEAT = "heartbeat"
    /**
     * A key separate from HEARTBEAT; AKMediaErrorCode has a matching P2P_HEART_TIMEOUT_ERROR
     * (25010).
     */
    const val HEARTBEAT_TIMEOUT = "heartbeat_timeout"

}
