/*
 * Receives payment results from the WeChat Open SDK and relays them inside the app. onCreate
 * creates the IWXAPI and passes it the launching Intent, and onNewIntent sends later intents
 * through the same api; the SDK then calls onReq or onResp. A type 5 response is broadcast locally
 * with action "command_pay_by_wx" and its errCode under "command_pay_by_wx_resp_code". onReq only
 * logs.
 */
package com.zalnolio.smarthome.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zenmerel.log.AKLogUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

@StabilityInferred(parameters = 0)
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    companion object {
        private const val TAG = "WXPayEntryActivity"
    }

    /**
     * Created in onCreate and reused by onNewIntent for every later intent.
     */
    private var api: IWXAPI? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)

        // An exception while the SDK handles the intent is printed and not rethrown.
        try {
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Lets getIntent() return this newer intent from now on.
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        AKLogUtil.akLogD(TAG, "onReq-----getType=" + req.type)
    }

    override fun onResp(resp: BaseResp) {
        AKLogUtil.akLogD(TAG, "onResp-----getType=" + resp.type + "errCode: " + resp.errCode)
        // Type 5 is the response to a payment request
        if (resp.type == 5) {
            AKLogUtil.akLogD(TAG, "errCode: " + resp.errCode + "  msg =" + resp.errStr)
            // Only errCode goes into the broadcast; errStr appears only in the log.
            val intent = Intent("command_pay_by_wx")
            intent.putExtra("command_pay_by_wx_resp_code", resp.errCode)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
        // Runs for every response type, not only payments.
        finish()
    }
}
