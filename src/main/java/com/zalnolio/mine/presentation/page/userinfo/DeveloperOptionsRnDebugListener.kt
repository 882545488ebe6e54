/*
 * Forwards each RN debug switch toggle to AKRn.setRNDebug with the new checked state, without
 * storing it here.
 */
package com.zalnolio.mine.presentation.page.userinfo

import com.zalnolio.ui.widget.SwitchButton
import com.zenmerel.rn.AKRn

/**
 * 开发者选项 - RN Debug 开关监听
 */
class DeveloperOptionsRnDebugListener : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
        AKRn.setRNDebug(isChecked)
    }
}
