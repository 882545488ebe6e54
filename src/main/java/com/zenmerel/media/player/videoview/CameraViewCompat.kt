/*
 * Creates the CommCameraVideoView implementation; context must be non-null or !! throws.
 */
package com.zenmerel.media.player.videoview

import android.content.Context
import com.zenmerel.media.player.videoviewImpl.CommCameraVideoView

object CameraViewCompat {
    fun create(context: Context?): BaseCameraVideoView {
        return CommCameraVideoView(context!!)
    }
}
