/*
 * Finishes a snapshot save: a successful save gets code 0 and a media-scanner broadcast so the
 * image can be indexed; a failure gets code -2. Either way, the filled map is sent as
 * onCommCallback through the manager's current context to this view's id.
 */
package com.zenmerel.rn.core.akmedia

import android.content.Intent
import android.net.Uri
import com.zenmerel.common.utils.AKBitmapUtilCallback
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.player.videoview.BaseVideoView
import com.zenmerel.rn.core.utils.ReactNativeDataUtils
import com.facebook.react.bridge.WritableMap
import java.io.File

class SnapSaveCallback(val path: String, val map: WritableMap, val view: BaseVideoView<*, *>, val manager: AKRCTVodPlayerViewManager): AKBitmapUtilCallback {
    override fun completed(result: Boolean, exception: Exception?) {
        // The log checks whether the file exists on disk, separately from the reported result.
        AKLogUtil.akLogI("AKRCTVodPlayerView", "saveImage result: ${File(path).exists()}, exception: $exception")
        if (result) {
            map.putInt(AKRCTVodPlayerViewManager.EVENT_PROP_CODE, 0)
            map.putString(AKRCTVodPlayerViewManager.EVENT_PROP_EXTRA, " save success")
            val uri = Uri.parse("file://$path")
            view.getContext().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        } else {
            map.putInt(AKRCTVodPlayerViewManager.EVENT_PROP_CODE, -2)
            map.putString(AKRCTVodPlayerViewManager.EVENT_PROP_EXTRA, "   file not found  !")
        }

        ReactNativeDataUtils.receiveEvent(manager.mThemedReactContext, view.getId(), "onCommCallback", map)
    }
}
