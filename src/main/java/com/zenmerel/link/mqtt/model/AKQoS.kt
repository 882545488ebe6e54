package com.zenmerel.link.mqtt.model

/**
 * mqtt quality of service
 */
enum class AKQoS(val value: Int) {
    /**
     * deliver a message at most once
     */
    AtMostOnce(0),

    /**
     * deliver a message at least once, it may be received multiple times
     */
    AtLeastOnce(1),

    /**
     * deliver a message exactly once, no more and no less
     */
    ExactlyOnce(2);

    /**
     * Indexes by position, which equals value only while entries stay ordered 0, 1, 2; other
     * numbers throw.
     */
    companion object {
        /**
         * get QoS by its index
         */
        @JvmStatic
        fun valueOf(qos: Int) = AKQoS.entries[qos]
    }
}
