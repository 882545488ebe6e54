package com.zenmerel.rn.media.brentvatne.exoplayer

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

/** Player settings shared by the video views: the bandwidth meter their data sources report to. */
@OptIn(UnstableApi::class)
class DefaultReactExoplayerConfig(context: Context) {
    val bandwidthMeter: DefaultBandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
}
