package com.zenmerel.thing.cloud.storage.hls.core

import com.zenmerel.core.iot.model.cloud.AKCloudHlsInfo
import okhttp3.OkHttpClient

/**
 * Settings of one HLS download: the cloud's encoding parameters of the recording (reported with the signed URL),
 * extra request headers and the HTTP client.
 */
class DownloadConfig(
    var cloudHlsInfo: AKCloudHlsInfo? = null,
    var headers: Map<String, String> = emptyMap(),
    var httpClient: OkHttpClient = OkHttpClient(),
)
