package com.zenmerel.media.player.component.handle

import android.content.Context
import android.view.View
import android.view.ViewGroup

interface IViewCover {

    /** 当前 View 的名称 */
    fun getName(): String?

    /**
     * 初始化配置
     * @param context          context
     */
    fun initComponent(context: Context?)

    /**
     * The view may be null, like its layout params, so callers must handle a missing view.
     */
    fun initView(): View?

    /**
     * 返回该 View 的 LayoutParams，决定其所处的位置
     */
    fun getLayoutParams(): ViewGroup.LayoutParams?
}
