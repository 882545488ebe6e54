/*
 * Defines an integer option key for live intercom mode, its parameter key and two mode values.
 */
package com.zenmerel.media.utils

interface LiveIntercomModeOption {
    companion object {
        const val OPT_LIVE_INTERCOM_MODE_KEY: Int = 100
        const val INTERCOM_MODE_PARAMS = "intercom_mode_params"
        const val DoubleTalk = "DoubleTalk"
        const val SingleTalk = "SingleTalk"
    }
}
