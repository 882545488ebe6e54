package com.zenmerel.p2p.constant

/**
 * Event codes in the 100xx range, kept apart from the 25xxx error codes in AKMediaErrorCode.
 */
object AKCameraEvent {

    /**
     * 高清视频首帧到达事件
     */
    const val EVENT_FIRST_BPS = 10009

    /**
     * The device has been dormant for too long and is unable to connect. Please
     * try to wake up the device before connecting it
     * 设备休眠时间过长,无法连接,请尝试唤醒设备 后再连接
     */
    const val EVENT_CAMERA_SLEEP = 10016
}
