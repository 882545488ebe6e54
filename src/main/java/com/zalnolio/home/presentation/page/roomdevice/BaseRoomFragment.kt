/*
 * Base class for room pages. It passes the layout to BaseFragment and gives each subclass its own
 * lazily built HomeDeviceViewModel. It also turns the IDeviceOperateListener callbacks into empty
 * defaults, so subclasses override only what they handle and must implement only refreshData.
 */
package com.zalnolio.home.presentation.page.roomdevice

import com.zalnolio.base.presentation.base.BaseFragment
import com.zalnolio.home.listener.IDeviceOperateListener
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo

abstract class BaseRoomFragment(layoutId: Int, ) : BaseFragment(layoutId), IDeviceOperateListener {
    var isSelected: Boolean = false
    var mIsSelected: Boolean = false
    /**
     * The model is built on first access, once per fragment instance.
     */
    val model by lazy { HomeDeviceViewModel() }

    open fun updateRoomDeviceInfo(roomDeviceInfo: AKRoomDeviceInfo) {}

    abstract fun refreshData()

    open fun onBackPressed(){}

    open fun notifyPageSelect(roomDeviceInfo: AKRoomDeviceInfo?) {

    }
    open fun moveDeviceToRoomSuccess(){

    }
    override fun changeOperationMode() {

    }

    override fun deleteDevice() {

    }

    override fun editDeviceNickname(name: String) {

    }

    override fun moveDeviceToRoom(mHomeId: String?) {

    }


}
