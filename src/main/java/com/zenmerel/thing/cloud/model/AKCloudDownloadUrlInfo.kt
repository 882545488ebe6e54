/*
 * Pairs a signed m3u8 download URL with its HLS encoding parameters.
 */
package com.zenmerel.thing.cloud.model

import com.zenmerel.core.iot.model.cloud.AKCloudHlsInfo

data class AKCloudDownloadUrlInfo(
    var m3u8SignedDownloadUrl: String,
    var encodeParamInfo: AKCloudHlsInfo,
)
