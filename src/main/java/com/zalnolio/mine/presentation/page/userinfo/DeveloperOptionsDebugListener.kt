/*
 * Reacts to the SDK debug switch: each toggle first shows a success toast, then stores the new
 * checked state under the "argus_sdk_debug" key inside an AKGlobalCoroutine.runOn block.
 */
package com.zalnolio.mine.presentation.page.userinfo

import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.str.R
import com.zalnolio.ui.widget.SwitchButton
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.common.utils.AKDataStoreUtil

/**
 * 开发者选项 - SDK Debug 开关监听
 */
class DeveloperOptionsDebugListener : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
        ToastUtil.shortToast(R.string.imi_operate_success)
        AKGlobalCoroutine.runOn {
            AKDataStoreUtil.saveAsyncData("argus_sdk_debug", isChecked)
        }
    }
}
