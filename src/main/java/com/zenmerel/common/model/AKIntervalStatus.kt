/*
 * States of an interval: initial, active, or suspended.
 */
package com.zenmerel.common.model

enum class AKIntervalStatus {
    /**
     * 初始状态
     */
    IDLE,

    /**
     * 激活状态
     */
    ACTIVE,

    /**
     * 被挂起
     */
    PAUSE
}
