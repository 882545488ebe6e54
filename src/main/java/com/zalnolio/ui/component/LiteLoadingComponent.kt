/*
 * A LoadingComponent that keeps all of the base behavior but hides the mLoadProgress view once the
 * base has initialized.
 */
package com.zalnolio.ui.component

import android.content.Context
import android.view.View
import com.zenmerel.core.iot.model.thing.AKDeviceInfo

/**
 * lite loading 页面
 */
class LiteLoadingComponent(mDeviceInfo: AKDeviceInfo?) : LoadingComponent(mDeviceInfo) {

    override fun initComponent(context: Context?) {
        super.initComponent(context)
        mLoadProgress?.visibility = View.GONE
    }
}
