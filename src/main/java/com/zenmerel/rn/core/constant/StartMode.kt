/*
 * Defines compile-time string constants for launch and keep-alive modes; as const val they are
 * inlined at every use site, so changing a value needs callers recompiled.
 */
package com.zenmerel.rn.core.constant

object StartMode {

    const val START_MODE_STANDARD = "standard"           //在应用程序上新启动一个activity
    const val START_MODE_SINGLE_TASK = "singleTask"          //在栈中只有唯一一个实例
    const val START_MODE_SINGLE_ACTIVITY = "singleActivity"     //在栈顶什么都不创建
    const val START_MODE_CLICK = "ClickMode"    //在保活的时是否需要点击
    const val START_MODE_CLICK_NOTIFY = "ClickNotifyMode"              //是否需要二次通知
    const val START_MODE_KEEPALIVE = "DeviceKeepAliveMode"  // 是指 单个保活服务类型
}
