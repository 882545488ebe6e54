/*
 * Binds device entries to recycler rows and picks a layout helper for each device type. It sends
 * row taps, long presses and play requests to a single OnListListener. Helpers are created lazily
 * and cached by view type, and camera-like types get an ItemCamera whose callbacks route back
 * through the adapter's notify methods. The adapter tracks the playing device and the ViewGroup
 * hosting the player, and hands both to the helper through infoMap before each bind.
 * changePlayerContainer moves the player host and rebinds the playing row, while resetPosition
 * clears both.
 */
package com.zalnolio.home.presentation.adapter

import com.zalnolio.attach.view.edit.IAdapterEditModeListener
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.zalnolio.ui.R
import com.zalnolio.ui.imilab.deviceItem.ItemCamera
import com.zalnolio.ui.imilab.deviceItem.ItemOtherDevice
import com.zalnolio.ui.imilab.items.ListItem
import com.zalnolio.ui.imilab.recycerview.BaseRecyclerHolder
import com.zalnolio.ui.imilab.recycerview.ComRecyclerAdapter
import com.zalnolio.ui.imilab.scroll.ItemsProvider
import com.zalnolio.ui.utils.CameraUtils
import com.zenmerel.core.iot.model.AKDeviceType
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil

import listener.OnListListener
import itemlayout.ItemLayoutConvert

@SuppressLint("NotifyDataSetChanged")
class CameraListAdapter(context: Context?, list: List<AKDeviceInfo>?) :
    ComRecyclerAdapter<AKDeviceInfo>(context, list), View.OnClickListener, ItemsProvider,
    IAdapterEditModeListener {

    /**
     * Helpers keyed by view type, which is a device type ordinal. Each type keeps one helper that
     * all its rows share. GATEWAY_CAMERA never gets an entry.
     */
    private val itemLayoutHashMap: MutableMap<Int?, ItemLayoutConvert> = HashMap()
    /**
     * Host for the video player. changePlayerContainer sets it, resetPosition clears it, and every
     * bind passes it to the helper.
     */
    private var playerView: ViewGroup? = null

    /**
     * Device whose stream is playing. It is set when an ItemCamera row reports playItem, matched
     * by deviceId in changePlayerContainer, and cleared by resetPosition.
     */
    var mPlayingDeviceInfo : AKDeviceInfo? = null

    /**
     * Sole receiver of row events. Each notify method drops the event while this is null.
     */
    private var onListListener: OnListListener? = null

    /**
     * Reused option map. Both entries are overwritten before every bind, so the helper always sees
     * the current playing device and player view.
     */
    private val infoMap = mutableMapOf<String, Any?>()


    /**
     * Binds one row. It sets the name, sizes the video area, gives the current options to the
     * type's helper, then wires tap and long press on the row root. A null holder or item only
     * logs and leaves the row unbound.
     */
    override fun convert(holder: BaseRecyclerHolder?, item: AKDeviceInfo?, position: Int, isScrolling: Boolean) {
        AKLogUtil.akLogI(TAG, "convert position: $position")
        if (holder == null || item == null) {
            AKLogUtil.akLogE(TAG, "convert holder or item is null")
            return
        }

        holder.setText(R.id.item_device_name, item.customName)
        val enterDeviceHomeRoot: View? = holder.findView(R.id.enter_device_home_root)

        // For a GATEWAY_CAMERA row this is null, so only the name, the size step and the click
        // listeners apply.
        val layoutConvert = getLayoutConvert(getItemViewType(position))
        infoMap["Camera_playing_position_key"] = mPlayingDeviceInfo
        infoMap["Camera_player_view_key"] = playerView
        // findView gives null when the layout has no video root, and the size step then does
        // nothing.
        notifyPlayerVideoSizeChange(holder.findView(R.id.video_player_layout_root) as ViewGroup?,item)
        // Options are updated before convert so the helper binds against the current playing
        // state.
        layoutConvert?.updateOption(infoMap)
        layoutConvert?.convert(holder, item, position, isScrolling)

        enterDeviceHomeRoot?.setOnClickListener { notifyEnterItem(holder, item, position) }
        // Returning true consumes the long press, so releasing does not also fire the click
        // listener set above.
        enterDeviceHomeRoot?.setOnLongClickListener {
            notifyDelItem(holder, item, position)
            return@setOnLongClickListener true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Returns the cached helper for a view type, or creates one. CAMERA, DOORBELL and DOOR each
     * get their own ItemCamera, whose callbacks loop back into this adapter. GATEWAY_CAMERA always
     * yields null because nothing is stored for it.
     */
    private fun getLayoutConvert(itemViewType: Int): ItemLayoutConvert? {
        var itemLayoutImpl = itemLayoutHashMap[itemViewType]
        when (itemViewType) {
            AKDeviceType.GATEWAY_CAMERA.ordinal -> {
                //do nothing
            }

            AKDeviceType.CAMERA.ordinal, AKDeviceType.DOORBELL.ordinal, AKDeviceType.DOOR.ordinal -> {
                if (itemLayoutImpl == null) {
                    itemLayoutImpl = ItemCamera(context)
                    itemLayoutImpl.setOnListListener(object : OnListListener {
                        override fun enterItem(holder: BaseRecyclerHolder, deviceInfo: AKDeviceInfo, position: Int) {
                            notifyEnterItem(holder, deviceInfo, position)
                        }

                        override fun delItem(holder: BaseRecyclerHolder, deviceInfo: AKDeviceInfo, position: Int) {
                            notifyDelItem(holder, deviceInfo, position)
                        }

                        override fun playItem(
                            holder: BaseRecyclerHolder,
                            deviceInfo: AKDeviceInfo,
                            position: Int,
                            lite: Boolean
                        ) {

                            // Recorded before the listener is notified, so the listener and later
                            // binds already see this device as playing.
                            mPlayingDeviceInfo = deviceInfo
                            notifyPlayItem(holder, deviceInfo, position)
                        }

                        override fun deactivate(currentView: View, position: Int, deviceInfo: AKDeviceInfo) {
                            notifyDeactivate(currentView, position, deviceInfo)
                        }
                    })
                    itemLayoutHashMap[itemViewType] = itemLayoutImpl
                }
            }

            else -> {
                // Every other type, including unlisted ordinals, gets its own ItemOtherDevice
                // instance per type.
                if (itemLayoutImpl == null) {
                    itemLayoutImpl = ItemOtherDevice(context)
                    itemLayoutHashMap[itemViewType] = itemLayoutImpl
                }
            }
        }
        return itemLayoutImpl
    }

    /**
     * This and the next three notify methods only forward to onListListener and drop the event
     * when it is null.
     */
    private fun notifyEnterItem(holder: BaseRecyclerHolder, deviceInfo: AKDeviceInfo, position: Int) {
        if (onListListener != null) {
            onListListener!!.enterItem(holder, deviceInfo, position)
        }
    }

    private fun notifyDeactivate(currentView: View, position: Int, deviceInfo: AKDeviceInfo) {
        if (onListListener != null) {
            onListListener!!.deactivate(currentView, position, deviceInfo)
        }
    }

    private fun notifyDelItem(holder: BaseRecyclerHolder, deviceInfo: AKDeviceInfo, position: Int) {
        if (onListListener != null) {
            onListListener!!.delItem(holder, deviceInfo, position)
        }
    }

    private fun notifyPlayItem(holder: BaseRecyclerHolder, deviceInfo: AKDeviceInfo, position: Int) {
        if (onListListener != null) {
            onListListener!!.playItem(holder, deviceInfo, position, false)
        }
    }

    fun setOnListListener(onListListener: OnListListener?) {
        this.onListListener = onListListener
    }

    override fun getItemLayoutID(viewType: Int): Int {
        // A type with no helper, which is GATEWAY_CAMERA, reports -1 as its layout id.
        return getLayoutConvert(viewType)?.layout ?: -1
    }

    /**
     * The view type is the device type ordinal, so AKDeviceType decides the helper. A null entry
     * or null device type falls back to the CAMERA ordinal.
     */
    override fun getItemViewType(position: Int): Int {
        val item = list[position]
        return item?.deviceType ?: AKDeviceType.CAMERA.ordinal
    }

    /**
     * Returns the row at position as a ListItem only when it is laid out and its type uses
     * ItemCamera. Negative positions, rows not laid out and other device types give null.
     */
    override fun getListItem(position: Int): ListItem? {

        if (position < 0) {
            AKLogUtil.akLogI(TAG, "getListItem position < 0: ")
            return null
        }
        val itemViewType = getItemViewType(position)

        // This is null when the row is not currently laid out, and the is-check below then returns
        // null.
        val holder = recyclerView.findViewHolderForAdapterPosition(position)
        val layoutConvert = getLayoutConvert(itemViewType) ?: return null
        return if (holder !is ListItem || layoutConvert !is ItemCamera) {
            null
        } else {
            holder
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
        }
    }

    override fun enterEditMode(isEnter: Boolean) {

    }

    /**
     * Counts all rows, including those whose type never yields a ListItem.
     */
    override fun listItemSize(): Int {
        return itemCount
    }

    /**
     * Makes playerContainer the player host. It detaches the container from its current parent,
     * stores it, then rebinds only the playing device's row, so convert passes the new container
     * to that row's helper. A null container changes nothing.
     */
    fun changePlayerContainer(playerContainer: ViewGroup?) {

        if (playerContainer == null) {
            return
        }
        val parent = playerContainer.parent as ViewGroup?
        if (parent != null) {
            // removeAllViews empties the old parent entirely, not just of playerContainer.
            parent.removeAllViews()
        }
        playerView = playerContainer
        val size = list.size

        for (i in 0 until size) {
            val deviceInfo = list[i]
            // With no playing device the method returns at once and no row is rebound.
            mPlayingDeviceInfo ?: return
            // Rows match by deviceId, not by reference. The first match is rebound and the search
            // stops.
            if (TextUtils.equals(deviceInfo?.deviceId, mPlayingDeviceInfo?.deviceId)) {
                notifyItemChanged(i)
                break
            }
        }
    }


    /**
     * Sizes the video area to the parent's full width, with the height at 9/16 of it, or 18/16 for
     * a binocular camera. For example, a 1080 px parent gives a height of 607 px, or 1215 px for a
     * binocular camera.
     */
    private fun notifyPlayerVideoSizeChange(videoView: ViewGroup?, deviceInfo: AKDeviceInfo) {

        videoView ?: return

        // Posted so it runs after the current layout pass, when the parent width is known. A view
        // with no parent is left unsized.
        videoView.post {
            val parent = videoView.parent as ViewGroup?
            if (parent != null) {
                val params = videoView.layoutParams
                params.width = parent.width
                // Integer arithmetic: width times 9 or 18 first, then divided by 16, truncating
                // the remainder.
                params.height = params.width * (if (CameraUtils.isBinocularCamera(deviceInfo)) 18 else 9) / 16
                videoView.layoutParams = params
                videoView.clipChildren = true
                AKLogUtil.akLogD(TAG, "initPlayerView  width:" + params.width + "  height:" + params.height)
            }
        }
    }


    private fun resetPlayerContainer() {
        playerView = null

    }


    /**
     * Clears the playing device and the player host. Later binds then pass nulls in infoMap, and
     * changePlayerContainer rebinds nothing until another play.
     */
    fun resetPosition() {
        mPlayingDeviceInfo = null
        resetPlayerContainer()
    }


    companion object {

        /**
         * Log tag for every log call in this adapter.
         */
        const val TAG = "DeviceMainAdapter"
    }


    /**
     * Adds no behavior; the base class performs the refresh.
     */
    override fun refurbishData(mList: List<AKDeviceInfo>) {
        super.refurbishData(mList)
    }
}
