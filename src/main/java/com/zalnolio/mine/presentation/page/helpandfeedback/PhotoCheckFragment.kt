/*
 * Shows one feedback attachment full screen, either an image loaded with Glide or a video played
 * in a VideoView. The choice comes from the fragment's arguments, which are read once in initView.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import com.zalnolio.base.ext.setGone
import com.zalnolio.base.ext.setVisible
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.presentation.base.BaseBindingFragment
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentPhotoCheckBinding
import com.zalnolio.mine.presentation.model.AudioType
import com.zenmerel.thing.cloud.glide.GlideRequestManagers
import android.net.Uri

class PhotoCheckFragment:BaseBindingFragment<FragmentPhotoCheckBinding>(R.layout.fragment_photo_check) {
    /**
     * Path or URI string of the attachment; null when the argument is missing.
     */
    private var imagePath: String? = null
    /**
     * Null only when there is no arguments bundle at all. A bundle without the key gives 0 from
     * getInt.
     */
    private var audioType: Int? = null

    override fun initView() {
        super.initView()
        imagePath = arguments?.getString("imagePath")
        audioType = arguments?.getInt("audioType")

        // There is no else branch, so a type that matches neither constant leaves the title and
        // both views as the layout defines them.
        when (audioType) {
            AudioType.IMAGE -> {//照片
                BaseActivity.getMainActivity(this).setPageTitle(com.zalnolio.str.R.string.imi_feedback_photo_check)
                b.videoView.setGone()
                b.ivPhoto.setVisible()
                // The default thumbnail shows while the image loads and stays in place if loading
                // fails.
                GlideRequestManagers.withFragment(this)
                    .load(imagePath)
                    .placeholder(com.zalnolio.res.R.drawable.icon_thumbnail_default)
                    .error(com.zalnolio.res.R.drawable.icon_thumbnail_default)
                    .into(b.ivPhoto)
            }

            AudioType.VIDEO -> {//视频
                BaseActivity.getMainActivity(this).setPageTitle(com.zalnolio.str.R.string.imi_feedback_video_check)
                // A null or empty path skips playback, but the video title has already been set
                // above.
                if (!imagePath.isNullOrEmpty()) {
                    b.ivPhoto.setGone()
                    b.videoView.setVisible()
                    // The string is parsed as a URI, so a bare file path and a scheme-prefixed URI
                    // are both handed to the VideoView as given.
                    val videoUri = Uri.parse(imagePath)
                    b.videoView.setVideoURI(videoUri)
                    b.videoView.start()
                }
            }
        }
    }
}
