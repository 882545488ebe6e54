/*
 * Base class for device rows in a recycler list. Its notify methods pass row actions (enter,
 * delete, play, deactivate) to one optional OnListListener and do nothing while none is set.
 * Subclasses supply the layout and the binding. By default, convert binds nothing and the
 * activation and option callbacks only write log lines. The selection checkbox is always looked up
 * by the same view id, so every subclass layout must contain cb_select_item.
 */
package com.zalnolio.ui.imilab.deviceItem

import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.zalnolio.ui.R
import com.zalnolio.ui.imilab.items.ListItem
import com.zalnolio.ui.imilab.recycerview.BaseRecyclerHolder
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil
import listener.OnListListener
import itemlayout.BaseLayout
import itemlayout.OptionUpdatable

abstract class AbstractDevItemLayout(context: Context?) : BaseLayout(context),
    ListItem, OptionUpdatable {
    /**
     * Single receiver for all row actions. It is replaced, not added to, by setOnListListener, and
     * set to null it silences every notify method.
     */
    private var onListListener: OnListListener? = null


    /**
     * Each subclass must return its own row layout resource.
     */
    abstract override fun getLayout(): Int

    /**
     * No-op default, so a subclass that overrides it does not need to call super.
     */
    override fun convert(
        holder: BaseRecyclerHolder,
        item: AKDeviceInfo,
        position: Int,
        isScrolling: Boolean
    ) {
    }

    override fun deactivate(currentView: View?, position: Int) {
        AKLogUtil.akLogI("AbstractDevItemLayout", "deactivate: currentView $currentView" +
                    "position: $position")
    }


    fun notifyEnterItem(holder: BaseRecyclerHolder?, item: AKDeviceInfo?, position: Int) {
        if (onListListener != null) {
            onListListener!!.enterItem(holder, item, position)
        }

    }

    fun notifyDelItem(holder: BaseRecyclerHolder?, item: AKDeviceInfo?, position: Int) {
        if (onListListener != null) {
            onListListener!!.delItem(holder, item, position)
        }
    }

    fun notifyPlayItem(holder: BaseRecyclerHolder?, item: AKDeviceInfo?, position: Int) {
        if (onListListener != null) {
            // The trailing true is always passed, so every play request from a row goes out with
            // that flag set.
            onListListener!!.playItem(holder, item, position, true)
        }
    }

    /**
     * Unlike the other notify methods, this one takes the device separately from a holder, so
     * callers can report a device that is not the row's bound item.
     */
    fun notifyDeactivate(view: View?, position: Int, item: AKDeviceInfo?) {
        if (onListListener != null) {
            onListListener!!.deactivate(view, position, item)
        }
    }

    override fun setActive(newActiveView: View?, newActiveViewPosition: Int) {
        AKLogUtil.akLogI("AbstractDevItemLayout",
                    "setActive: newActiveViewPosition $newActiveViewPosition")
    }

    fun setOnListListener(onListListener: OnListListener?) {
        this.onListListener = onListListener
    }

    /**
     * The holder must be non-null, or the !! throws. A layout without cb_select_item makes the
     * cast fail.
     */
    override fun getCheckBox(position: Int, holder: BaseRecyclerHolder?): CheckBox {

        return holder!!.findView(R.id.cb_select_item) as CheckBox
    }

    override fun updateOption(info: Map<String, Any>?) {
        AKLogUtil.akLogI("AbstractDevItemLayout", "setActive: updateOption $info")

    }

    companion object {
        private const val TAG = "AbstractDevItemLayout"
    }
}
