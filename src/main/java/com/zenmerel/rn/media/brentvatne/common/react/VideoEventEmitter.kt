package com.zenmerel.rn.media.brentvatne.common.react

/**
 * Event names the player view reports (react-native-video's onVideo* events) and the receiver
 * the native side registers instead of the JS event bridge.
 */
class VideoEventEmitter {
    /** Receives one event: its name and a JSON object with its fields (or null). */
    interface NativeEventEmitter {
        fun receiveEvent(eventName: String, info: String?)
    }

    companion object {
        const val EVENT_READY_FOR_DISPLAY = "onReadyForDisplay"
        const val EVENT_END = "onVideoEnd"
        const val EVENT_PROGRESS = "onVideoProgress"
        const val EVENT_BUFFER = "onVideoBuffer"
        const val EVENT_ERROR = "onVideoError"
    }
}
