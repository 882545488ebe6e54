/*
 * Handles a Glide load of a video thumbnail file for one ImageView. On failure it shows a default
 * thumbnail; on success it logs the path and reloads the file through
 * GlideHelper.loadRoundCornerPicture. Both updates run on the main thread.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import android.widget.ImageView
import com.zalnolio.res.R
import com.zalnolio.ui.helper.GlideHelper
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.log.AKLogUtil
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File

/**
 * Function: 视频缩略图监听器
 */
class VideoThumbnailListener(private val imageView: ImageView) : RequestListener<File> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<File>,
        isFirstResource: Boolean
    ): Boolean {
        AKGlobalCoroutine.runOnMain { imageView.setImageResource(R.drawable.icon_thumbnail_default) }
        // Returning true marks the failure as handled, so Glide applies no error drawable of its
        // own.
        return true
    }

    override fun onResourceReady(
        resource: File,
        model: Any,
        target: Target<File>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        AKLogUtil.akLogI("FeedbackDetailFragment", "onResourceReady--file_path=${resource.path}")
        AKGlobalCoroutine.runOnMain {
            GlideHelper.loadRoundCornerPicture(
                resource.path,
                imageView,
                8
            )
        }
        // Returning true keeps Glide from passing the File to the target, so only the second load
        // fills the view.
        return true
    }
}
