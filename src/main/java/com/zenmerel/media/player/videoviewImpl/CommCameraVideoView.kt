/*
 * Camera view that requires an iotId before playback. setDataSource records the bundle's iotId and
 * forwards the bundle only when the id is non-empty, and prepare throws IllegalArgumentException
 * until such an id is stored.
 */
package com.zenmerel.media.player.videoviewImpl

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import com.zenmerel.media.player.ICameraPlayer
import com.zenmerel.media.player.videoview.BaseCameraVideoView

open class CommCameraVideoView : BaseCameraVideoView, ICameraPlayer {

    private var mIotId: String? = ""

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun prepare() {
        if (TextUtils.isEmpty(mIotId)) {
            throw IllegalArgumentException(" must be put bundle mIotId ! ")
        }
        super.prepare()

    }

    override fun setDataSource(dataSource: Bundle?) {
        dataSource?.let {
            mIotId = it.getString("iotId")
            // An empty or missing iotId still replaces the stored one, so a following prepare
            // throws.
            if (TextUtils.isEmpty(mIotId)) return

            player?.setDataSource(dataSource)
        }
    }

    override fun setSleep(sleep: Int) {
        player?.setSleep(sleep)
    }


}
