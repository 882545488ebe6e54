/*
 * Captures a frame from a BaseVideoView asynchronously through ISnapCallback and writes it to a
 * JPEG preview file. It also builds or decodes the preview file path. saveToLocal recycles the
 * bitmap it saved, so the callback overload saves a copy and hands the original on.
 */
package com.zenmerel.rn.core.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKFilePathUtil
import com.zenmerel.log.AKLogUtil
import com.zenmerel.media.player.listener.ISnapCallback
import com.zenmerel.media.player.videoview.BaseVideoView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.JvmStatic

object CameraPlayerUtils {

    private val PREVIEW_JPG = File.separator + "preview.jpg"

    fun savePreviewBitmap(path: String, mVideoView: BaseVideoView<*, *>) {
        mVideoView.screenshot(object : ISnapCallback {
            override fun onSnap(bitmap: Bitmap?) {
                // A null snapshot is dropped and nothing is written.
                bitmap?.let {
                    saveToLocal(it, path)
                }
            }
        })
    }

    /**
     * Does nothing when mVideoView is null, and mISnapCallback is then never called. Otherwise the
     * caller's callback runs on the main thread with the original bitmap, or with null when the
     * capture failed. A null copy just skips the save.
     */
    fun savePreviewBitmap(path: String, mVideoView: BaseVideoView<*, *>?, mISnapCallback: ISnapCallback?) {
        mVideoView?.let {
            mVideoView.screenshot(object : ISnapCallback {
                override fun onSnap(bitmap: Bitmap?) {
                    AKLogUtil.akLogI("savePreviewBitmap", " onSnap $bitmap")
                    bitmap?.let {
                        val copy = it.copy(it.config ?: Bitmap.Config.ARGB_8888, false)
                        AKLogUtil.akLogI("savePreviewBitmap", " saveToLocal ${copy?.let { c -> saveToLocal(c, path) }}  #path:$path")
                    }
                    AKGlobalCoroutine.runOnMain {
                        mISnapCallback?.onSnap(bitmap)
                    }
                }
            })
        }
    }

    @JvmStatic
    fun saveToLocal(bitmap: Bitmap, path: String): Int {
        try {
            // Returns -2 when the directory step reports false, -1 on an IOException and 0 after a
            // successful write. The bitmap is recycled only in the 0 case, so callers must not use
            // it after success.
            if (!AKFilePathUtil.mkdirs(path)) {
                return -2
            } else {
                FileOutputStream(path).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                }
            }
        } catch (e: IOException) {
            AKLogUtil.akLogE("saveToLocal", "path+ $path ${e.message}")
            return -1
        }
        bitmap.recycle()
        return 0
    }

    fun getDevicePinCode(did: String?): String {
        val info: String = ""
        return info
    }

    fun getPreviewBitmap(path: String): Bitmap? {
        // path is a directory; the result is null when the file is absent or cannot be decoded.
        val bmp = BitmapFactory.decodeFile(path + PREVIEW_JPG)
        return bmp
    }

    fun getPreviewPath(deviceId: String?, productId: String?): String{
        val path = AKFilePathUtil.getInternalDir(deviceId, productId)
        return "${path}$PREVIEW_JPG"
    }
}
