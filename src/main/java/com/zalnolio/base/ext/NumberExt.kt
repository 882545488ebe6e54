/*
 * Converts any Number between dp, sp and px. Each converts the number to Float and passes
 * GlobalApp's context to DimenUtil, so callers need no Context.
 */
package com.zalnolio.base.ext

import com.zalnolio.base.app.GlobalApp
import com.zalnolio.ui.utils.DimenUtil

fun Number.dp2px(): Int {
    return DimenUtil.dp2px(GlobalApp.getAppContext(), this.toFloat())
}

fun Number.px2dp(): Int {
    return DimenUtil.px2dp(GlobalApp.getAppContext(), this.toFloat())
}

fun Number.px2sp(): Int {
    return DimenUtil.px2sp(GlobalApp.getAppContext(), this.toFloat())
}


fun Number.sp2px(): Int {
    return DimenUtil.sp2px(GlobalApp.getAppContext(), this.toFloat())
}
