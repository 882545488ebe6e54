/*
 * Receives the result of a login authorization from the WeChat Open SDK and passes it to the rest
 * of the app. onCreate creates the IWXAPI and hands it the launching Intent, and onNewIntent
 * reuses that same api for later intents; the SDK then calls onReq or onResp on this activity. A
 * SendAuth response is sent out as a local broadcast with action ACTION_COMMAND_AUTH_BY_WX,
 * carrying "auth_code" and "error_code". The activity finishes after every response.
 */
package com.zalnolio.smarthome.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zenmerel.log.AKLogUtil
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

@StabilityInferred(parameters = 0)
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    companion object {
        private const val TAG = "WXEntryActivity"
    }

    /**
     * Set in onCreate and reused by onNewIntent.
     */
    private var api: IWXAPI? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)

        // Exceptions raised while the SDK handles the intent are printed and not rethrown.
        try {
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the newer intent so that later getIntent() calls return it instead of the one
        // that first started the activity.
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        AKLogUtil.akLogD(TAG, "onResp-----getType=" + resp.type + "errCode: " + resp.errCode)
        // Type 1 is the response to a SendAuth (login) request
        if (resp.type == ConstantsAPI.COMMAND_SENDAUTH) {
            // This cast relies on a response of type COMMAND_SENDAUTH being a SendAuth.Resp.
            val code = (resp as SendAuth.Resp).code

            // The local broadcast reaches only receivers in this app's process that are registered
            // for exactly this action string.
            val intent = Intent("ACTION_COMMAND_AUTH_BY_WX")
            intent.putExtra("auth_code", code)
            intent.putExtra("error_code", resp.errCode)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
        finish()
    }
}
