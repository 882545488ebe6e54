/*
 * Binds a generic, non-camera device row: an offline badge shown only when the device is offline,
 * and the device icon loaded from its URL with an offline drawable as fallback. Like the camera
 * row, it stores the last-bound position and the playing device from updateOption and reports both
 * when deactivated. It has no player or cover handling.
 */
package com.zalnolio.ui.imilab.deviceItem

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.zalnolio.ui.R
import com.zalnolio.ui.helper.GlideHelper
import com.zalnolio.ui.imilab.recycerview.BaseRecyclerHolder
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil

class ItemOtherDevice(mContext: Context?) : AbstractDevItemLayout(mContext) {
    private var mPosition = 0
    private var mPlayingDevInfo: AKDeviceInfo? = null

    override fun getLayout(): Int {
        return R.layout.list_item_device_other
    }

    override fun convert(holder: BaseRecyclerHolder, item: AKDeviceInfo, position: Int, isScrolling: Boolean) {
        mPosition = position
        // The badge view is VISIBLE only for offline devices, so an online device shows no badge.
        holder.findView(R.id.item_device_online).visibility =
            if (item.isOnline) View.GONE else View.VISIBLE
        val deviceIcon = holder.findView(R.id.plug_device_icon) as ImageView
        ViewCompat.setTransitionName(deviceIcon, "share_element_picture")
        // The fallback drawable is passed to GlideHelper, so a failed or empty icon still shows an
        // image.
        GlideHelper.loadPicture(item.icon, deviceIcon, com.zalnolio.res.R.drawable.device_offline_icon)
    }



    override fun deactivate(currentView: View?, position: Int) {
        AKLogUtil.akLogI(TAG, "deactivate: mPosition $mPosition")
        // The reported position is the last bound one, and the device is whatever updateOption
        // last stored, which may be null.
        notifyDeactivate(currentView, mPosition, mPlayingDevInfo)
    }

    override fun setActive(newActiveView: View?, newActiveViewPosition: Int) {
        AKLogUtil.akLogI(TAG,"setActive: newActiveViewPosition $newActiveViewPosition")
    }

    /**
     * Only the playing-device key is read. The player view key is ignored here, because this row
     * never hosts the player.
     */
    override fun updateOption(info: Map<String, Any>?) {
        mPlayingDevInfo = info?.get("Camera_playing_position_key") as AKDeviceInfo?
    }
    companion object {
        private const val TAG = "ItemCamera"
    }
}
