/*
 * Camera player contract that extends IPlayer with device-side controls: a P2P data channel for
 * registering listeners and sending raw ByteBuffer data, SD card playback timing, recording-file
 * operations, voice change, sleep state and two-way talk. Its companion object holds bundle key
 * strings plus the talk and P2P live mode codes.
 */
package com.zenmerel.media.player

import com.zenmerel.p2p.listener.IP2pDataChannelListener
import java.nio.ByteBuffer

interface ICameraPlayer : IPlayer {

    companion object {
        const val BUNDLE_PROGRESS = "currentTime"
        const val BUNDLE_BPS = "bps"

        const val BUNDLE_KEY_DEVICE_INFO = "bundle_key_device_info"
        const val BUNDLE_KEY_LOCAL_DEVICE_INFO = "bundle_key_local_device_info"
        const val BUNDLE_KEY_PLAY_MODE = "bundle_key_play_mode"
        const val BUNDLE_KEY_START_TIME = "bundle_key_start_time"
        const val BUNDLE_KEY_END_TIME = "bundle_key_end_time"
        const val BUNDLE_KEY_OFFSET_TIME = "bundle_key_offset_time"

        /**
         * 对讲
         */
        const val MODE_SPEAK = 105

        /**
         * MODE_SPEAK is 105 and P2P_LIVE is 106, which follow IPlayer's MODE_LIVE through
         * MODE_RECORDING (101 to 104), so none of these mode codes share a value.
         */
        const val P2P_LIVE = 106
        const val BUNDLE_KEY_CALL_CHANNEL_IS_SPECIAL = "bundle_key_call_channal_is_special"
    }

    /**
     * 获取当前回放播放时间戳
     */

    fun getLastTimeStamp(): Long?

    /**
     *
     * 设置清晰度
     */
    fun setResolution(res: Int)

    /**
     * 注册p2p服务监听
     */

    fun registerP2pDataChannelListener(dataChannelListener: IP2pDataChannelListener?)

    /**
     * Counterpart of registerP2pDataChannelListener; both take a nullable listener.
     */
    fun unRegisterP2pDataChannelListener(dataChannelListener: IP2pDataChannelListener?)

    /**
     * 发送透传命令
     */
    fun sendP2pData(data: ByteBuffer, isBinary: Boolean)


    /**
     * 设置SD卡文件播放时间
     */
    fun setPlayTime(startTime: Long, offsetTime: Int, endTime: Long)

    /**
     * 操作录像文件
     * @param cmdType 操作指令类型
     */
    fun operationFile(cmdType: Int, timeStamps: List<Long>)

    /**
     * 变声包类型
     */
    fun setVoiceChangeType(type: Int)

    /**
     * 设置设备睡眠状态
     */
    fun setSleep(sleep: Int)

    /**
     * 开始语音对讲
     */
    fun startSpeak()

    /**
     * 停止语音对讲
     */
    fun stopSpeak()

    fun getSpeakVolume(): Int

    /**
     * Talk state query that sits alongside startSpeak, stopSpeak and getSpeakVolume.
     */
    fun isSpeaking(): Boolean

}
