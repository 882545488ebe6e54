/*
 * Starts a WeChat authorization request through the Tencent open SDK and reports the outcome to an
 * ILoginResultListener. login stores the listener and checks that the context is an Activity and
 * that WeChat is installed. It then sends a SendAuth request and, only when the send succeeds,
 * registers a local broadcast receiver. The receiver unregisters itself on its first broadcast. It
 * maps the error code extra to onSuccess with the auth code, onCancel or onError, and logs a
 * localized message. The listener and the API instance are held in fields, so each login call
 * replaces the listener that a pending receiver will use.
 */
package com.zalnolio.base.presentation.thirdlogin

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zalnolio.base.app.GlobalApp
import com.zalnolio.str.R
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Des : 微信登录
 */

class WXLogin : ILoginOperate<String> {

    companion object {
        const val TAG = "WXLogin"

        const val ACTION_COMMAND_AUTH_BY_WX = "ACTION_COMMAND_AUTH_BY_WX"

        const val RESP_ERROR_CODE = "error_code"

        const val RESP_AUHT_CODE = "auth_code"
    }

    /**
     * Replaced on every login call; the receiver reports to whichever listener was stored last.
     */
    private var mLoginResultListener: ILoginResultListener<String>? = null

    /**
     * Created on the first login that passes the Activity check and reused by later calls.
     */
    private var mWXApi: IWXAPI? = null

    private val mBroadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Unregistering first means each registration delivers at most one result,
                // whatever the action of the intent.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
                if (ACTION_COMMAND_AUTH_BY_WX == intent.action) {
                    val authCode = intent.getStringExtra(RESP_AUHT_CODE)
                    // A broadcast without the error extra reads as 0, so it takes the success
                    // branch if an auth code is present.
                    val errorCode = intent.getIntExtra(RESP_ERROR_CODE, 0)
                    // 0: 成功, -2: 用户取消, -4: 用户拒绝授权
                    val result: String = when (errorCode) {
                        BaseResp.ErrCode.ERR_OK -> {
                            // With ERR_OK but no auth code, no listener method is called and an
                            // empty result is logged.
                            if (authCode != null) {
                                val message = GlobalApp.getString(R.string.imi_wechat_send_req_success)
                                mLoginResultListener?.onSuccess(authCode)
                                message
                            } else {
                                ""
                            }
                        }

                        BaseResp.ErrCode.ERR_USER_CANCEL -> {
                            val message = GlobalApp.getString(R.string.imi_wechat_send_req_cancel)
                            mLoginResultListener?.onCancel()
                            message
                        }

                        BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                            val message = GlobalApp.getString(R.string.imi_wechat_send_req_rejected)
                            mLoginResultListener?.onError(
                                message,
                                errorCode
                            )
                            message
                        }

                        else -> {
                            val message = GlobalApp.getString(R.string.imi_wechat_send_req_back)
                            mLoginResultListener?.onError(
                                message,
                                errorCode
                            )
                            message
                        }
                    }
                    Log.d(TAG, "onReceive: result $result")
                }
            }
        }

    override fun login(context: Context?, resultListener: ILoginResultListener<String>) {
        mLoginResultListener = resultListener
        // A non-Activity context is logged and reported to the listener as a failed send.
        if (context !is Activity) {
            try {
                throw IllegalAccessException("context muse be activity Context")
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            resultListener.onError(
                GlobalApp.getString(R.string.imi_wechat_sendreq_fail),
                -1
            )
            return
        }

        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(
                context,
                "YOUR_WX_APP_ID",
                true
            )
        }

        // A null API and a false answer both count as not installed; code -2 matches the cancel
        // value but arrives through onError.
        if (mWXApi?.isWXAppInstalled != true) {
            resultListener.onError(
                GlobalApp.getString(R.string.imi_request_wechat_not_installed),
                -2
            )
            return
        }

        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        // The receiver is registered only when the send succeeded, so a failed send leaves nothing
        // registered.
        if (mWXApi?.sendReq(req) == true) {
            val filter = IntentFilter(ACTION_COMMAND_AUTH_BY_WX)
            LocalBroadcastManager.getInstance(context).registerReceiver(
                mBroadcastReceiver, filter
            )
        } else {
            resultListener.onError(
                GlobalApp.getString(R.string.imi_wechat_sendreq_fail),
                -1
            )
        }
    }

}
