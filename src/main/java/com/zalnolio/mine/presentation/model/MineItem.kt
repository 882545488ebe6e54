/*
 * Menu entry with an icon, a title and a changeable red-point flag that defaults to off.
 */
package com.zalnolio.mine.presentation.model

class MineItem(val icon: Int, val title: String, var redPoint: Boolean = false)
