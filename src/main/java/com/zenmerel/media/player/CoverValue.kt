/*
 * Holds integer message codes that covers exchange when they talk to one another, kept in one
 * object so that sender and receiver share the same numbers. The codes run from 2001 to 2012, then
 * from 20010 to 20012.
 */
package com.zenmerel.media.player

/**
 * @Desc 用于插件通信的Value，作为碎片化存在的Value值
 */
object CoverValue {

    const val LOADING_PROGRESS = 2001

    const val CONTROLLER_SNAP = 2002

    const val CONTROLLER_RECORD = 2003

    const val CHANGE_QUALITY = 2004

    const val CHANGE_VOICE = 2005

    const val CHANGE_ERROR_PWD_GET = 2006

    /**
     * 全屏
     */
    const val FULL_SCREEN_CHANGE = 2007

    /**
     * 使通信View隐藏
     */
    const val COMM_HOPE_VIEW_GONE = 2008

    /**
     * 使通信View显示
     */
    const val COMM_HOPE_VIEW_VISIBLE = 2009

    /**
     * 冻结View显示状态
     */
    const val COMM_FROZEN_VIEW_DISPLAY_STATUS = 2010

    /**
     * 解冻View显示状态
     */
    const val COMM_UNFROZEN_VIEW_DISPLAY_STATUS = 2011

    /**
     * 改变设备在线状态
     */
    const val CHANGE_DEVICE_ONLINE_STATUS = 2012

    /**
     * 20010 to 20012 form a separate range, and 20010 is a different code from 2010 above.
     */
    const val CHANGE_ERROR_INFO = 20010

    const val CHANGE_PANORAMA = 20011

    const val CHANGE_SLEEP = 20012
}
