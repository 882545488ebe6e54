/*
 * Persists the proxy switch state under the "proxy_config" key on every toggle, directly, with no
 * toast or coroutine block.
 */
package com.zalnolio.mine.presentation.page.userinfo

import com.zalnolio.ui.widget.SwitchButton
import com.zenmerel.common.utils.AKDataStoreUtil

/**
 * 开发者选项 - 网络代理开关监听
 */
class DeveloperOptionsProxyListener : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: SwitchButton, isChecked: Boolean) {
        AKDataStoreUtil.saveData("proxy_config", isChecked)
    }
}
