package com.zenmerel.media.player.component.handle

import android.os.Bundle

interface IReceiverEventListener {
    fun onReceiverEvent(eventCode: Int, bundle: Bundle?)

    /**
     * Codes sit in two ranges: 901 to 909 for player controls and 801 to 803 for the time picker.
     * Receivers match on the number alone.
     */
    companion object {
        const val VOLUME_STATE: Int = 902

        const val QUALITY: Int = 901

        const val PLAY_STATE: Int = 907

        const val SLEEP_MODE: Int = 908

        const val SLEEP: Int = 909

        const val SCREEN_STATE: Int = 906

        /** 更新状态 */
        const val STATUS_STOP_UI: Int = 905

        const val SNAP_CLICK: Int = 904

        /** 录制的状态 */
        const val RECORD_STATE: Int = 903

        /** 更新时间插件的时间 */
        const val TimePick_UpdateTime_key: Int = 801

        /** 时间插件切换到直播 */
        const val TimePick_onPlayLive_key: Int = 802

        /** 更新时间插件的选择某个时间点回放 */
        const val TimePick_onSelectTime_key: Int = 803
    }
}
