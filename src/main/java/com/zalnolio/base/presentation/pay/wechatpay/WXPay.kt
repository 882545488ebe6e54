/*
 * Starts a WeChat payment from JSON supplied by the caller, then waits for the outcome through a
 * local broadcast. pay stores the listener, creates the WeChat API object on first use, checks
 * that the app is installed, builds a PayReq from the JSON fields and sends it. Only when sendReq
 * succeeds is the receiver registered for the "command_pay_by_wx" action. The receiver unregisters
 * itself on the first broadcast, sending code 0 to onSuccess and any other code to onError.
 * Failures before sending are reported at once: -1 for a bad context, bad JSON or a failed send,
 * and -3 when WeChat is missing.
 */
package com.zalnolio.base.presentation.pay.wechatpay

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zalnolio.base.presentation.pay.IPayOperate
import com.zalnolio.base.presentation.pay.IPayResultListener
import com.zenmerel.log.AKLogUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONException
import org.json.JSONObject

class WXPay : IPayOperate<Int> {

    companion object {
        const val TAG = "WXPay"
    }

    /**
     * Held as a field so the receiver, which fires after pay returns, can reach the listener of
     * the latest pay call; a second call replaces it.
     */
    private var mIPayResultListener: IPayResultListener<Int>? = null
    /**
     * Created on the first pay call that has an Activity, then reused on later calls.
     */
    private var mWXApi: IWXAPI? = null

    override fun pay(context: Context?,
                     info: String?,
                     resultListener: IPayResultListener<Int>) {
        // Stored before any checks so every error path below can report through this field.
        this.mIPayResultListener = resultListener
        try {
            if (context is Activity) {
                val appId = "YOUR_WX_APP_ID"

                if (mWXApi == null) {
                    mWXApi = WXAPIFactory.createWXAPI(context, appId)
                }
                // Comparing with true treats a null API object the same as an app that isn't
                // installed.
                if (mWXApi?.isWXAppInstalled == true) {
                    try {
                        // Malformed info, or any key missing from the getString calls below,
                        // throws JSONException, which is reported as onError with -1.
                        val json = JSONObject(info)

                        val req = PayReq()
                        req.appId = json.getString("appId") //应用ID
                        req.partnerId = json.getString("partnerId") //商户号
                        req.prepayId = json.getString("prepayId") //预支付交易会话ID
                        req.nonceStr = json.getString("nonceStr") //随机字符串
                        req.timeStamp = json.getString("timestamp") //时间戳
                        // The package field is fixed here rather than read from the JSON.
                        req.packageValue = "Sign=WXPay"
                        req.sign = json.getString("paySign") //签名

                        // Registration uses the appId taken from the JSON payload.
                        mWXApi?.registerApp(req.appId)

                        val sendReq = mWXApi?.sendReq(req)
                        AKLogUtil.akLogD(TAG, "  pay sendReq ->>$sendReq")
                        // The receiver is registered only after a successful send, so a failed
                        // send leaves no receiver behind.
                        if (sendReq == true) {
                            val intentFilter = IntentFilter("command_pay_by_wx")
                            LocalBroadcastManager.getInstance(context).registerReceiver(mBroadcastReceiver, intentFilter)
                        } else {
                            // Reached when sendReq returned false or the API object was null.
                            mIPayResultListener?.onError("sendReq fail ", -1)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        mIPayResultListener?.onError(e.toString(), -1)
                    }
                } else {
                    mIPayResultListener?.onError("WX no install ", -3)
                }
            } else {
                // This is caught below and reported to the listener as -1.
                throw IllegalAccessException("context muse be activity Context")
            }
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            mIPayResultListener?.onError(e.toString(), -1)
        }
    }

    /**
     * Unregisters itself before it checks the action, so it handles at most one broadcast for each
     * registration.
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
            if ("command_pay_by_wx" == intent.action) {
                // A broadcast without the code extra defaults to -3, the same code used for a
                // missing app.
                val resp = intent.getIntExtra("command_pay_by_wx_resp_code", -3)
                AKLogUtil.akLogD(TAG, "onReceive($resp)")
                // Only 0 counts as success, and 0 itself is passed to onSuccess; a code of -2, for
                // example, gives onError("", -2).
                if (resp == 0) {
                    mIPayResultListener?.onSuccess(resp)
                } else {
                    mIPayResultListener?.onError("", resp)
                }
            }
        }
    }

}
