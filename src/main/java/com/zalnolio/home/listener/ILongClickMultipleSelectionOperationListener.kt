/*
 * Callbacks that a long-press multi-select list reports through: mode toggling, checked count with
 * a share flag, and refresh finishing.
 */
package com.zalnolio.home.listener

/**
 * Description: 长按多选操作监听器
 */
interface ILongClickMultipleSelectionOperationListener {

    fun onOperationMode(toggleMode: Boolean)

    fun onItemCheckedCount(count: Int, isShare: Boolean)

    fun onFinishRefresh()

}
