/*
 * Binds a camera device row. The row shows an online, sleeping or offline state, the sharing
 * label, and a cached preview cover, and it hosts the live player view when this row's device is
 * the one playing. The playing device and the player view come in through updateOption, so that
 * call must happen before convert for a row to pick up the player. Taps on wake-up, play and more
 * go to the listener through the base notify methods. convert writes mPosition on each bind, and
 * deactivate later reports that last-bound position together with the playing device.
 */
package com.zalnolio.ui.imilab.deviceItem

import android.content.Context
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zalnolio.ui.R
import com.zalnolio.ui.imilab.items.ListItem
import com.zalnolio.ui.imilab.recycerview.BaseRecyclerHolder
import com.zalnolio.ui.media.live.LivePlayerManager
import com.zalnolio.ui.utils.CameraUtils
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLog
import com.zenmerel.log.AKLogUtil
import com.zenmerel.rn.core.utils.CameraPlayerUtils
import com.zenmerel.thing.cloud.glide.GlideRequestManagers
import com.bumptech.glide.signature.ObjectKey
import java.io.File
import org.json.JSONObject

class ItemCamera(mContext: Context?) : AbstractDevItemLayout(mContext) {
    private var mPosition = 0
    private val POWER = ArrayMap<String, JSONObject>()
    /**
     * The device currently playing live, or null. Rows whose deviceId matches it show the player
     * instead of the cover.
     */
    private var mPlayingDevInfo: AKDeviceInfo? = null
    /**
     * The single live player view. It is moved between row containers, so at most one row holds it
     * at a time.
     */
    private var mPlayerView: ViewGroup? = null

    private fun notifyPlayerVideoSizeChange(llAppView: ViewGroup?) {
        if (llAppView == null) return
        llAppView.post {
            val viewGroup = llAppView.parent as ViewGroup?
            if (viewGroup != null) {
                val layoutParams = llAppView.layoutParams
                layoutParams.width = viewGroup.width
                layoutParams.height = layoutParams.width * (if (LivePlayerManager.isBinocularCamera()) 18 else 9) / 16
                llAppView.layoutParams = layoutParams
                AKLogUtil.akLogD(TAG,"initPlayerView" + "  width:" + layoutParams.width + "  height:" + layoutParams.height)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.list_item_device_camera
    }

    override fun convert(holder: BaseRecyclerHolder, item: AKDeviceInfo, position: Int, isScrolling: Boolean) {
        AKLogUtil.akLogI(TAG,
                    "holder-tag=" +  (holder.findView(R.id.item_device_img) as ImageView).tag +
                            "---iotId=" + item.iotId)

        // A null tag means the image was never bound by this class, so the image is left alone.
        if ((holder.findView(R.id.item_device_img) as ImageView).tag != null &&
                (holder.findView(R.id.item_device_img) as ImageView).tag != item.iotId) {
            // the recycled view still shows another device's cover
            (holder.findView(R.id.item_device_img) as ImageView).setImageResource(R.drawable.imi_home_play_cover)
        }
        // This is overwritten on every bind, so it holds whichever position was bound most
        // recently, not necessarily the active row.
        mPosition = position
        // The per-row listener captures this row's item, so deactivation through the holder
        // reports this device, while the class-level deactivate reports mPlayingDevInfo.
        holder.setListItem(object : ListItem {
            override fun deactivate(currentView: View?, position: Int) {
                AKLogUtil.akLogI(TAG,
                            "convert deactivate: " + item.customName + " mPosition " + mPosition + " position " + position)
                notifyDeactivate(currentView, position, item)
            }

            override fun setActive(newActiveView: View?, newActiveViewPosition: Int) {
                AKLogUtil.akLogD(TAG, "convert setActive: " + item.customName)
            }
        })

        if (CameraUtils.isDeviceOnline(item)) {
            // The landscape toolbar is hidden only on the row that is currently playing. Other
            // online rows keep it visible.
            if (mPlayingDevInfo != null && TextUtils.equals(mPlayingDevInfo?.deviceId, item.deviceId) )
                holder.findView(R.id.home_player_toolbar_land).visibility = View.GONE
            else
                holder.findView(R.id.home_player_toolbar_land).visibility = View.VISIBLE

            holder.findView(R.id.view_camera_device_offline).visibility = View.GONE
            holder.findView(R.id.ll_wakeup).setOnClickListener {
                notifyPlayItem(holder, item, position)
            }
            // The awake branch forces the cover and play icon visible. The playing check further
            // down runs later and can hide them again, so that order decides the final state.
            if (CameraUtils.isDeviceSleep(item)) {
                holder.findView(R.id.view_camera_device_sleep).visibility = View.VISIBLE
            } else {
                holder.findView(R.id.view_camera_device_sleep).visibility = View.GONE
                holder.findView(R.id.item_device_img).visibility = View.VISIBLE
                holder.findView(R.id.start_play_icon).visibility = View.VISIBLE
            }
        } else {
            // Offline rows always show the toolbar and the offline overlay, and the sleep overlay
            // is cleared in case this recycled view showed it before.
            holder.findView(R.id.home_player_toolbar_land).visibility = View.VISIBLE
            holder.findView(R.id.view_camera_device_offline).visibility = View.VISIBLE
            holder.findView(R.id.view_camera_device_sleep).visibility = View.GONE
        }
        holder.findView(R.id.item_device_more_land).setOnClickListener {
            notifyEnterItem(holder, item, position)
        }

        (holder.findView(R.id.tv_device_name) as TextView).text= CameraUtils.getDeviceName(item)
        (holder.findView(R.id.tv_offline_time) as TextView).text=
                    mContext?.getString(com.zalnolio.str.R.string.imi_offline_time, item.offlineTime)
        // isShare is a nullable Boolean, so a null value counts as not shared and hides the label.
        if (item.isShare != null && item.isShare) {
            (holder.findView(R.id.tv_device_from) as TextView).visibility = View.VISIBLE
            (holder.findView(R.id.tv_device_from) as TextView).text = mContext?.getString(com.zalnolio.str.R.string.imi_from_friend)
        } else {
            (holder.findView(R.id.tv_device_from) as TextView).visibility = View.GONE
        }
        val mPlayIconView = holder.findView(R.id.start_play_icon) as ImageView
        ViewCompat.setTransitionName(mPlayIconView, "share_element_picture")
        val mPlayerContainer = holder.findView(R.id.player_container) as ViewGroup
        val deviceImg = holder.findView(R.id.item_device_img) as ImageView
        ViewCompat.setTransitionName(deviceImg, "share_element_picture")

        val coverPath = CameraPlayerUtils.getPreviewPath(item.iotId, item.productId)
        // The tag is set to the iotId before loading, so the recycled-cover check at the top of
        // the next convert can tell whose cover this view last showed.
        deviceImg.tag = item.iotId
        if (!TextUtils.isEmpty(coverPath)) {
            val coverFile = File(coverPath)
            if (coverFile.exists()) {
                // The Glide signature mixes the ids with the file length. A preview rewritten with
                // a different byte count loads fresh, while one with the same length can come from
                // cache.
                GlideRequestManagers.withContext(mContext)
                    .load(coverFile)
                    .signature(ObjectKey(item.iotId + item.productId + coverFile.length()))
                    .placeholder(R.drawable.imi_home_play_cover)
                    .error(R.drawable.imi_home_play_cover)
                    .into(deviceImg)
            }
            else deviceImg.setImageResource(R.drawable.imi_home_play_cover)
        } else {
            deviceImg.setImageResource(R.drawable.imi_home_play_cover)
        }
        if (mPlayingDevInfo != null && TextUtils.equals(mPlayingDevInfo?.deviceId, item.deviceId )) {
            deviceImg.visibility = View.GONE
            mPlayIconView.visibility = View.GONE
            // The view is reparented only when this container is empty, so a rebind of the row
            // already holding the player leaves it untouched. The old parent must be cleared first
            // because addView throws if the view still has a parent.
            if (mPlayerView != null && mPlayerContainer.getChildAt(0) == null) {
                val parent = (mPlayerView!!.parent as ViewGroup?)
                if (parent != null) {
                    parent.removeAllViews()
                }
                mPlayerContainer.addView(mPlayerView)
            }
        } else {
            // Non-playing rows clear their container, so a recycled view that used to hold the
            // player does not keep showing it.
            mPlayerContainer.removeAllViews()
            deviceImg.visibility = View.VISIBLE
            mPlayIconView.visibility = View.VISIBLE
        }

        mPlayIconView.setOnClickListener {
            // Any current playback is stopped before the play request goes out, so a new play
            // starts from a stopped player.
            LivePlayerManager.stopPlay(null)
            notifyPlayItem(holder, item, position)
        }
    }

    private fun renderBatteryIcon(
        did: String,
        isOnline: Boolean,
        batteryView: ImageView?
    ) {
    }

    private fun renderBatteryView(
        deviceModel: String,
        online: Boolean,
        batteryView: ImageView
    ) {
        if (TextUtils.isEmpty(deviceModel)) {
            batteryView.visibility = View.GONE
            return
        }
        try {
            val jsonObj = JSONObject(deviceModel)
            val battDegree = if (jsonObj.optJSONObject("BatteryLevel") != null) {
                jsonObj.optJSONObject("BatteryLevel")!!.optInt("value", -1)
                    .also {
                        if (it >= 0) {
                            batteryView.visibility = View.VISIBLE
                        }
                    }
            } else {
                0
            }

            if (jsonObj.optJSONObject("BatteryStatus2") != null && online) {
                val status: Int =
                    jsonObj.optJSONObject("BatteryStatus2")!!.optInt("value", -1)
                if (status == 0 ||
                    status == 1 ||
                    status == 2
                ) {
                    batteryView.visibility = View.VISIBLE
                    batteryView.setImageResource(R.drawable.icon_battery6)
                } else {
                    showBatteryElectric(batteryView, battDegree)
                }
            } else {
                showBatteryElectric(batteryView, battDegree)
                batteryView.visibility = View.GONE
            }
        } catch (e: Exception) {
            AKLog.e(TAG, "renderBatteryView : " + e.message)
        }
    }

    private fun showBatteryElectric(batteryView: ImageView, batteryElectric: Int) {
        when (batteryElectric / 20) {
            0 -> {
                batteryView.setImageResource(R.drawable.icon_battery1)
            }
            1 -> {
                batteryView.setImageResource(R.drawable.icon_battery2)
            }
            2 -> {
                batteryView.setImageResource(R.drawable.icon_battery3)
            }
            3, 4 -> {
                batteryView.setImageResource(R.drawable.icon_battery4)
            }
            else -> {
                batteryView.setImageResource(R.drawable.icon_battery5)
            }
        }
    }


    /**
     * This reports the last-bound position and the playing device, not the arguments' position, so
     * the listener learns which stream to stop.
     */
    override fun deactivate(currentView: View?, position: Int) {
        AKLogUtil.akLogI(TAG, "deactivate: mPosition $mPosition")
        notifyDeactivate(currentView, mPosition, mPlayingDevInfo)
    }

    override fun setActive(newActiveView: View?, newActiveViewPosition: Int) {
        AKLogUtil.akLogI(TAG,"setActive: newActiveViewPosition $newActiveViewPosition")
    }

    /**
     * A missing key or a null map yields null for either field. A value of another type makes the
     * cast throw ClassCastException.
     */
    override fun updateOption(info: Map<String, Any>?) {
        mPlayingDevInfo = info?.get("Camera_playing_position_key") as AKDeviceInfo?
        mPlayerView = info?.get("Camera_player_view_key") as ViewGroup?
    }

    companion object {
        private const val TAG = "ItemCamera"
    }
}
