/*
 * Supplies a two-argument layout lookup whose item and position arguments are both unused.
 */
package com.zalnolio.home.presentation.page.roomdevice

/**
 * 无论位置如何都返回同一布局
 */
internal class RoomDeviceLayoutTypeSecond(private val layout: Int) :
  Function2<Any, Int, Int> {

  override fun invoke(p1: Any, p2: Int): Int = layout

}
