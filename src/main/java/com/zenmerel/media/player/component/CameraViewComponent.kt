/*
 * Component base that holds device info and, on start, takes its camera player from the shared
 * camera data; it reports itself as a preview view and supplies no layout params.
 */
package com.zenmerel.media.player.component

import android.view.ViewGroup
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.media.player.ICameraPlayer
import com.zenmerel.media.player.component.handle.IShareCameraData

/**
 * 摄像头逻辑处理组件
 */
abstract class CameraViewComponent(var mDeviceInfo: AKDeviceInfo?) : BaseComponent() {


    /**
     * 共享数据。
     */
    var mShareData: IShareCameraData? = null

    /**
     * 播放器
     */
    var mICameraPlayer: ICameraPlayer? = null

    override fun onStart() {
        // Throws NullPointerException unless setShareData ran first; super.onStart is not called,
        // so componentState is not set here.
        mICameraPlayer = mShareData!!.getShareData()
    }


    override fun getCoverType(): Int {
        return PREVIEW_VIEW
    }

    fun setDeviceInfo(deviceInfo: AKDeviceInfo?) {
        mDeviceInfo = deviceInfo
    }

    fun setShareData(shareData: IShareCameraData?) {
        mShareData = shareData
    }


    override fun getLayoutParams(): ViewGroup.LayoutParams? {
        return null
    }


}
