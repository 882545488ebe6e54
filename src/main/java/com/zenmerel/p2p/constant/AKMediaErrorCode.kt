/*
 * Groups integer error codes for the P2P media layer. Top-level codes in the 25000 range say which
 * operation failed, and the nested CloudSubCode and WebrtcSubCode objects hold finer sub-codes.
 * The top-level codes cluster by area: 25000 to 25021 for connection and signaling, 25100 to 25103
 * for playback, 25200 for intercom sound and 25300 for cloud playback. Sub-code values repeat
 * across the two nested objects (both use -1 and 101), so a sub-code has meaning only together
 * with the group it came from.
 */
package com.zenmerel.p2p.constant

/**
 * 统一的错误码
 */
object AKMediaErrorCode {

    /**
     * P2P异常，请检查网络
     */
    const val P2P_ERROR = 25000

    /**
     * 请求失败，请检查网络
     */
    const val P2P_REQUEST_ERROR = 25001

    /**
     * 发送Offer失败，关闭P2P重新发起
     */
    const val P2P_OFFER_ERROR = 25002

    /**
     * 当前P2P异常，关闭页面重新发起
     */
    const val P2P_DISCONNECT_ERROR = 25003
    /**
     * Codes 25004 to 25009 are failures of single signaling commands, and each matches by name a
     * THING_ID_P2P_* id in AKP2pThingIdConstant: talk control, ICE request, heartbeat, sleep mode,
     * sound control and live status.
     */
    const val TALK_CONTROL_ERROR = 25004
    const val ICE_SERVER_REQUEST_ERROR = 25005
    const val KEEP_HEART_ERROR = 25006
    const val SET_SLEEP_MODE_ERROR = 25007
    const val SET_SOUND_CONTROL_ERROR = 25008
    const val P2P_LIVE_STATUS_ERROR = 25009

    /**
     * 心跳超时
     */
    const val P2P_HEART_TIMEOUT_ERROR = 25010
    /**
     * These continue the same pattern for switching to live, switching to playback and setting the
     * resolution.
     */
    const val P2P_SWITCH_LIVE_ERROR = 25011
    const val P2P_SWITCH_PLAYBACK_ERROR = 25012
    const val SET_RESOLUTION_ERROR = 25013

    /**
     * 当前P2P异常
     */
    const val WEBRTC_CLIENT_ERROR = 25020

    /**
     * 当前P2P异常
     */
    const val KCP_CMD_ERROR = 25021

    /**
     * Cloud sub-codes use 101 for parameter errors and 201 for player-internal errors, with -1 as
     * UNKNOWN.
     */
    object CloudSubCode {
        const val UNKNOWN = -1

        /**
         * 参数错误，请检查
         */
        const val PARAMS_ERROR = 101

        /**
         * P2P播放异常，请重试
         */
        const val PLAYER_INNER_ERROR = 201
    }

    /**
     * Values are banded: 1xx for webrtc and kcp transport and timeouts, 2xx for client and
     * intercom state, and 3xx for streaming, messaging and cloud connection failures. The 3xx
     * entries are not declared in numeric order (303 comes before 301), so check the whole block
     * before choosing a new value.
     */
    object WebrtcSubCode {

        const val UNKNOWN = -1

        /**
         * webrtc模块内部错误
         */
        const val WEBRTC_INTERNAL_ERROR = 101

        /**
         * kcp发送数据失败
         */
        const val KCP_SEND_DATA_FAIL = 102

        /**
         * kcp通道关闭
         */
        const val KCP_CHANNEL_CLOSE = 103

        /**
         * 回放状态发送超时
         */
        const val SEND_DATA_TIMEOUT = 110

        /**
         * 执行操作返回超时
         */
        const val FILE_OPERATE_TIMEOUT = 111

        /**
         * source_id不对
         */
        const val SOURCE_ID_ERROR = 201

        /**
         * 客户端最大数超出
         */
        const val CLIENT_MAX_ERROR = 202

        /**
         * 分配内存错误
         */
        const val ALLOC_MEMORY_ERROR = 203

        /**
         * 创建客户端失败
         */
        const val CREATE_CLIENT_ERROR = 204

        /**
         * 查找不到客户端
         */
        const val CLIENT_NOT_FOUND_ERROR = 205

        /**
         * 客户端连接中
         */
        const val CLIENT_CONNECTING_ERROR = 206

        /**
         * 获取对讲状态失败
         */
        const val INTERCOM_STATUS_ERROR = 207

        /**
         * 已有人在对讲
         */
        const val INTERCOM_OCCUPY_ERROR = 208

        /**
         * 打开对讲失败，内部错误
         */
        const val INTERCOM_OPEN_ERROR = 209

        /**
         * 对讲实例未找到，参数异常
         */
        const val INTERCOM_NOT_FOUND_ERROR = 210

        /**
         * 回放时间不在录像范围
         */
        const val SOURCE_ID_NOT_FOUND_ERROR = 211

        /**
         * 切换回放失败，当前在直播模式
         */
        const val CURRENT_LIVE_MODE_ERROR = 212

        /**
         * 切换直播失败，当前在回放模式
         */
        const val CURRENT_PLAYBACK_MODE_ERROR = 213
        /**
         * 视频帧发送超时
         */
        const val VIDEO_FRAME_TIMEOUT_ERROR = 303
        /**
         * 订阅上云服务失败
         */
        const val MQTT_SUBSCRIPTION_ERROR = 301
        /**
         * 请求拉流失败或超时
         */
        const val PULL_STREAM_TIMEOUT_ERROR = 302
        /**
         * 发送消息失败
         */
        const val P2P_MESSAGE_ERROR = 304
        /**
         * P2P建立连接失败
         */
        const val P2P_CONNECT_FAILED = 305
        /**
         * 上云服务连接失败
         */
        const val MQTT_CONNECT_FAILED = 306

    }

    /**
     * 云存播放错误码
     */
    const val CLOUD_PLAYER_ERROR = 25300

    /**
     * 对讲相关错误码
     */
    const val SOUND_ERROR = 25200


    /**
     * p2p 回放相关错误码
     */
    private const val PLAYBACK_ERROR = 25100


    /**
     * p2p 回放文件控制相关错误码
     */
    const val P2P_FILE_OPERATION_ERROR = 25103
    /**
     * Playback codes sit just above the private PLAYBACK_ERROR base of 25100: 25101 for stop,
     * 25102 for speed and 25103 for file operations. The base itself cannot be used outside this
     * object.
     */
    const val P2P_STOP_PLAYBACK_ERROR = 25101
    const val P2P_SET_PLAYBACK_SPEED_ERROR = 25102

}
