/*
 * Models one cloud playback segment with its timing, event labels, preview image URL and whether
 * its video has been generated.
 */
package com.zenmerel.thing.cloud.model

import java.math.BigDecimal

data class AKCloudPlayInfo(
    var segmentId: String,
    var offset: Int,
    var duration: BigDecimal,
    var segmentStartTime: Long,
    var segmentEndTime: Long,
    var eventType: String,
    var displayEventType: String,
    var eventDescription: String,
    var imgSignedDownloadUrl: String,
    var publicKeyVersion: String,
    var isExistVideo: Boolean//是否已生成视频
) {
    constructor() : this(
        "123",
        0,
        BigDecimal.valueOf(0),
        123,
        123,
        "",
        "",
        "",
        "123",
        "",
        false
    )

    // Setting the image URL also replaces the signed download URL
    var imgUrl: String = ""
        set(value) {
            field = value
            // Because imgUrl sits outside the primary constructor, equals, hashCode and copy
            // ignore it, but the value mirrored here into imgSignedDownloadUrl is compared and
            // copied.
            imgSignedDownloadUrl = value
        }
}
