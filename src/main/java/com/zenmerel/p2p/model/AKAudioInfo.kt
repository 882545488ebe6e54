/*
 * Holds one block of audio with its format, channel count, sample rate and timestamp; equality
 * compares array contents, not array identity.
 */
package com.zenmerel.p2p.model

data class AKAudioInfo(
    var audioFormat: Int = -1, 
    var channelCount: Int = -1,
    var sampleRate: Int = -1, 
    var audioTimestamp: Long = 0,
    var data: ByteArray?=null
) {

    /**
     * audioTimestamp is not compared, so two blocks that differ only in timestamp are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AKAudioInfo
        
        if (audioFormat != other.audioFormat) return false
        if (channelCount != other.channelCount) return false
        if (sampleRate != other.sampleRate) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = audioFormat
        result = 31 * result + channelCount
        result = 31 * result + sampleRate
        // Uses content hashing and skips audioTimestamp, which keeps the hash consistent with
        // equals.
        result = 31 * result + data.contentHashCode()
        return result
    }
}
