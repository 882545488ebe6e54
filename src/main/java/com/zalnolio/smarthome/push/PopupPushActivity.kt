/*
 * Handles notification taps routed to it by passing each incoming intent to PopupNotifyClick,
 * which then calls one of this activity's three listener methods. Intents that carry no push data,
 * or that fail to parse, simply close the activity. An opened notice with a non-empty extras map
 * is turned into JSON, which then goes either to AKMessageReceiver's shared listener or, when
 * there is none, to ArgusMainActivity under "ali_push_info". Every path ends in finish, so the
 * activity never stays on screen.
 */
package com.zalnolio.smarthome.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.sdk.android.push.popup.OnPushParseFailedListener
import com.alibaba.sdk.android.push.popup.PopupNotifyClick
import com.alibaba.sdk.android.push.popup.PopupNotifyClickListener
import com.zalnolio.smarthome.presentation.ArgusMainActivity
import com.zenmerel.log.AKLogUtil
import com.google.gson.Gson

/**
 * 弹出通知被点击时打开的Activity
 */
class PopupPushActivity : Activity(), PopupNotifyClickListener, OnPushParseFailedListener {

    companion object {
        const val TAG = "PopupPushActivity"
    }

    /**
     * PopupNotifyClick gets this activity as its listener. It is fed from both onCreate and
     * onNewIntent, so an existing instance handles new taps as well.
     */
    private val mPopupNotifyClick = PopupNotifyClick(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity接收Intent
        mPopupNotifyClick.onCreate(this, getIntent())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent delivered to an instance that already exists goes through the same parsing as
        // the first intent did.
        mPopupNotifyClick.onNewIntent(intent)
    }

    // 非阿里云推送数据回调
    override fun onNotPushData(intent: Intent) {
        finish()
    }

    // 解析失败
    override fun onParseFailed(intent: Intent) {
        finish()
    }

    /**
     * 通知被打开
     */
    override fun onSysNoticeOpened(title: String, summary: String, extMap: Map<String, String>) {
        val intent = Intent()
        // With an empty map, nothing is started and no listener is called; the activity only
        // finishes.
        if (extMap.isNotEmpty()) {
            // Gson writes the map as a JSON object, so a map {type=door} becomes the string
            // {"type":"door"}.
            var pushMsg = Gson().toJson(extMap)
            AKLogUtil.akLogD(TAG, "onSysNoticeOpened:pushMsg =  $pushMsg")
            if (com.zalnolio.smarthome.push.AKMessageReceiver.mPushMsgListener == null) {
                intent.putExtra("ali_push_info", pushMsg)
                // This path opens ArgusMainActivity, while AKMessageReceiver opens SplashActivity,
                // but both use the same "ali_push_info" key. No NEW_TASK flag is set because this
                // context is an Activity.
                intent.setClass(this, ArgusMainActivity::class.java)
                startActivity(intent)
            } else {
                com.zalnolio.smarthome.push.AKMessageReceiver.mPushMsgListener?.onClickMsg(pushMsg)
            }
        }

        // Reached on both branches, and also when the map is empty.
        finish()
    }

}
