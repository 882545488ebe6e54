/*
 * Delivers player events as integer codes with an optional Bundle whose contents depend on the
 * code; the companion puts lifecycle codes in the 99004 to 99010 range and playback codes from
 * 10010 upward.
 */
package com.zenmerel.media.player.listener

import android.os.Bundle

interface OnPlayerEventListener {
    /**
     * 播放器事件监听
     * @param eventCode 事件码
     * @param bundle    不同的 eventCode 有不同的事件信息
     */
    fun onPlayerEvent(eventCode: Int, bundle: Bundle?)

    /**
     * Codes must stay distinct across this companion, since the callback passes only the number to
     * identify the event; the video size code is the only negative one.
     */
    companion object {
        /** onStart */
        const val PLAYER_EVENT_ON_START: Int = 99004

        /** onPause */
        const val PLAYER_EVENT_ON_PAUSE: Int = 99005

        /** onResume */
        const val PLAYER_EVENT_ON_RESUME: Int = 99006

        /** onStop */
        const val PLAYER_EVENT_ON_STOP: Int = 99007

        /** onReset */
        const val PLAYER_EVENT_ON_RESET: Int = 99008

        /** onDestroy */
        const val PLAYER_EVENT_ON_DESTROY: Int = 99009

        /** 播放进度 */
        const val PLAYER_EVENT_ON_PROGRESS: Int = 99010

        /** videoSize change */
        const val PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE: Int = -99017

        /** 播放器就绪  */
        const val PLAYER_EVENT_ON_READY: Int = 10010

        /** 可以开始播放首帧的时机  */
        const val PLAYER_EVENT_ON_FIRST_FRAME: Int = 10011

        /** 缓冲中  */
        const val PLAYER_EVENT_ON_BUFFERING: Int = 10012

        /** 视频信息  */
        const val PLAYER_EVENT_ON_VIDEO_INFO: Int = 10013

        /** 进度变化  */
        const val PLAYER_EVENT_ON_PROGRESS_CHANGE: Int = 10014

        // 10015 is not assigned here, so the playback codes skip one value.
        const val PLAYER_EVENT_ON_SLEEP_MODE: Int = 10016

        // Intercom codes occupy 10097 to 10100, directly below the end-of-playback code 10101.
        const val PLAYER_EVENT_ON_KCP_CMD: Int = 10017
        const val PLAYER_EVENT_ON_INTERCOM_CONNECT: Int = 10097
        const val PLAYER_EVENT_ON_INTERCOM_READY: Int = 10098
        const val PLAYER_EVENT_ON_INTERCOM_STOP: Int = 10099
        const val PLAYER_EVENT_ON_INTERCOM_START: Int = 10100

        /** 播放结束  */
        const val PLAYER_EVENT_ON_END: Int = 10101
    }
}
