/*
 * Callbacks for switching mode and for moving, renaming or deleting a device.
 */
package com.zalnolio.home.listener

interface IDeviceOperateListener {

    fun changeOperationMode()

    fun moveDeviceToRoom(mHomeId: String?)

    fun editDeviceNickname(name: String)

    fun deleteDevice()

}
