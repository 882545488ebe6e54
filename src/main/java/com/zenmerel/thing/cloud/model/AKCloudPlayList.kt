/*
 * Pairs a list of playback segments with an isContinue flag.
 */
package com.zenmerel.thing.cloud.model

data class AKCloudPlayList(
    var isContinue: Boolean,
    var cloudStoragePlayList: List<AKCloudPlayInfo>,
)
