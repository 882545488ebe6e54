/*
 * Plain record of an HLS stream's resolutions and its numeric audio, video and container codes.
 */
package com.zenmerel.core.iot.model.cloud

data class AKCloudHlsInfo(
        val resolutions: List<String>,
        val audioCodec: Int,
        val videoCodec: Int,
        val containerFormat: Int
)
