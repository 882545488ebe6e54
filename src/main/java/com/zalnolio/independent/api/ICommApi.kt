/*
 * Defines the shared contract for login state, the selected device, routing of push messages and
 * opening of home and device screens. The companion object holds integer request and result codes
 * plus push page class names. HomePage names the entry screens that startHomePage opens, and
 * PlugPage holds string page keys. The current device is state that implementations share through
 * the get and set pair.
 */
package com.zalnolio.independent.api

import android.content.Context
import android.os.Bundle
import android.view.View
import com.zenmerel.core.iot.model.thing.AKDeviceInfo

/**
 * Describe: 通用的API
 */
interface ICommApi {

    companion object {
        // 登陆业务
        const val REQUEST_LOGIN = 1001
        /**
         * Login outcomes: success and cancel are positive, and the error code is the negated
         * success code.
         */
        const val RESULT_LOGIN_SUCCESS = 101
        const val RESULT_LOGIN_CANCEL = 102
        const val RESULT_LOGIN_ERROR = -101

        // 配网业务
        const val REQUEST_LINK = 1002
        // 扫一扫
        const val REQUEST_SCAN = 1003

        // 注册业务
        const val REQUEST_REGIST = 1004
        /**
         * Registration defines only a cancel result; it has no success or error code of its own.
         */
        const val RESULT_REGIST_CANCEL = 103

        // 非法请求
        const val RESULT_INVALID = -13

        /**
         * 推送消息处理的外部插件布局界面
         */
        const val PUSH_MSG_LAUNCHER = "com.aliyun.iot.ilop.page.message.AlPushMsgLauncherActivity"
        /**
         * These are fully qualified class names held as strings rather than class references.
         */
        const val PUSH_MSG_CLOUD = "com.aliyun.iot.ilop.page.message.AlPushMsgCloudActivity"
        const val PUSH_MSG_BELL_CALL = "com.aliyun.iot.ilop.page.message.AlPushMsgBellCallActivity"
        const val PUSH_MSG_ALARM = "com.aliyun.iot.ilop.page.message.AlPushMsgAlarmActivity"
        const val PUSH_MSG_SETTING = "com.aliyun.iot.ilop.page.message.AlPushMsgSettingActivity"
        const val PUSH_MSG_ALARM_SETTING = "com.aliyun.iot.ilop.page.message.AlPushMsgAlarmSettingActivity"
    }


    /**
     * 判断是否登陆 ， return value返回的是是否登陆
     */
    fun isLogin(): Boolean

    /**
     * By default this returns an empty list rather than null, so implementers may skip overriding
     * it.
     */
    suspend fun getCacheAllDeviceList(): List<AKDeviceInfo>? = arrayListOf()

    /**
     * Pairs with setCurrentDeviceInfo; both the getter and the setter allow null.
     */
    fun getCurrentDeviceInfo(): AKDeviceInfo?

    fun setCurrentDeviceInfo(deviceInfo: AKDeviceInfo?)

    fun dispatchPushClickMsg(context: Context?, msg: String?)

    fun dispenseDevicePush(mCtx: Context?, did: String?, msg: String?)

    // 设备界面入口界面 区分扫一扫和联网
    fun startHomePage(page: HomePage?, mCtx: Context?)

    /**
     * This overload adds a Bundle for extra arguments to the screen being opened.
     */
    fun startHomePage(page: HomePage?, mCtx: Context?, bundle: Bundle?)

    /**
     * This overload passes a device instead of a Bundle for screens that need one.
     */
    fun startHomePage(homePage: HomePage?, mCtx: Context?, deviceInfo: AKDeviceInfo?)

    fun startDevicePage(
        mCtx: Context?,
        dev: AKDeviceInfo?,
        startPagerType: String?
    )

    /**
     * This adds a Bundle to the three-argument form; the next overload also takes a view for a
     * shared-element transition.
     */
    fun startDevicePage(
        mCtx: Context?,
        dev: AKDeviceInfo?,
        startPagerType: String?,
        bundle: Bundle?
    )

    // 转场动画
    fun startDevicePage(
        mCtx: Context?,
        dev: AKDeviceInfo?,
        startPagerType: String?,
        bundle: Bundle?,
        sharedElementView: View?
    )


    enum class HomePage {
        Login, Register, Home, FastLink, Share, CommSetting, Scan,
        Feedback, BindResult
    }

    /**
     * This interface declares no methods; it only scopes the string keys in its companion.
     */
    interface PlugPage {
        companion object {
            const val BIND = "bind"
            const val SETTING = "setting"
            const val SCENE = "scene"
            const val LOCKEVENT = "lockEvent"
            const val PAIRING = "pairing"
            /**
             * Key values mix their casing, as in "MsgTrans", "LAUNCHER" and "alarmSetting", so
             * they must be matched exactly as written.
             */
            const val MSGTRANS = "MsgTrans"

            const val ALARM = "alarm"   // 报警
            const val CLOUD = "cloud"
            const val ALARMSETTING = "alarmSetting" // 报警设置
            const val LAUNCHER = "LAUNCHER"
            const val CLOUDVIDEO = "cloudVideo"
            const val BELLCALL = "bellcall"   // 门铃呼叫
            const val PLAYBACK = "playback" // 回放
        }
    }
}
