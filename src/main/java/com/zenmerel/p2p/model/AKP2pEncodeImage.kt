/*
 * Holds a copy of an encoded video frame's bytes, size, capture time and frame type; equality
 * compares contents.
 */
package com.zenmerel.p2p.model

import org.webrtc.EncodedImage

data class AKP2pEncodeImage(
    var imageData: ByteArray?,
    var bufferLen: Int,
    var encodedWidth: Int,
    var encodedHeight: Int,
    var captureTimeMs: Long,
    var frameType: EncodedImage.FrameType
){
    /**
     * Builds an empty key frame with an empty array and all numbers set to zero.
     */
    constructor() : this(ByteArray(0), 0, 0, 0, 0, EncodedImage.FrameType.VideoFrameKey)

    /**
     * bufferLen is not compared, so frames with equal bytes and metadata are equal even when their
     * recorded lengths differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AKP2pEncodeImage

        if (!imageData.contentEquals(other.imageData)) return false
        if (encodedWidth != other.encodedWidth) return false
        if (encodedHeight != other.encodedHeight) return false
        if (captureTimeMs != other.captureTimeMs) return false
        if (frameType != other.frameType) return false

        return true
    }

    override fun hashCode(): Int {
        // A null imageData hashes to 0, and bufferLen is left out so the hash matches equals.
        var result = imageData?.contentHashCode() ?: 0
        result = 31 * result + encodedWidth
        result = 31 * result + encodedHeight
        result = 31 * result + captureTimeMs.hashCode()
        result = 31 * result + frameType.hashCode()
        return result
    }
}
