/*
 * Assigns an integer id to each P2P signaling command, from the connection request at 200 through
 * playback file operations at 214, with no gaps. Many of these ids have a matching command error
 * code in AKMediaErrorCode.
 */
package com.zenmerel.p2p.constant

/**
 * Ids 200 to 202 cover request, offer and disconnect. Ids 203 to 209 cover talk, ICE, heartbeat,
 * device settings and status. Ids 210 to 214 cover live and playback control.
 */
object AKP2pThingIdConstant {

    /**
     * 建立P2P连接请求地址的标识
     */
    const val THING_ID_P2P_REQUEST = 200

    /**
     * 发送offer信息标识
     */
    const val THING_ID_P2P_OFFER = 201

    /**
     * 停止p2p链接标识
     */
    const val THING_ID_P2P_DISCONNECT = 202

    /**
     * talk信令标识
     */
    const val THING_ID_P2P_TALK_CONTROL = 203

    /**
     * ICE地址请求标识
     */
    const val THING_ID_P2P_ICE_REQUEST = 204

    /**
     * 心跳包标识
     */
    const val THING_ID_P2P_CLIENT_HEART = 205

    /**
     * 保存媒体分辨率标识
     */
    const val THING_ID_P2P_RESOLUTION = 206

    /**
     * 音视频休眠标识
     */
    const val THING_ID_P2P_SLEEP_MODE = 207

    /**
     *声音控制标识
     */
    const val THING_ID_P2P_SOUND_CONTROL = 208

    /**
     * 设备状态同步标识
     */
    const val THING_ID_P2P_LIVE_STATUS = 209

    /**
     * 实时状态控制标识
     */
    const val THING_ID_P2P_SWITCH_LIVE = 210

    /**
     * 回放状态控制标识
     */
    const val THING_ID_P2P_SWITCH_PLAYBACK = 211

    /**
     * 停止回放标识
     */
    const val THING_ID_P2P_STOP_PLAYBACK = 212

    /**
     * 设置回放速度标识
     */
    const val THING_ID_P2P_SET_PLAYBACK_SPEED = 213

    /**
     * 回放文件操作标识
     */
    const val THING_ID_P2P_PLAYBACK_FILE_OPERATION = 214

}
