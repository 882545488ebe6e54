/*
 * Starts a payment either by opening an external app link or by running the Alipay SDK's PayTask
 * on a new background thread. pay needs an Activity context, and reports error -1 otherwise. If
 * info begins with the fixed scheme prefix, it is opened as a link when an app can handle it, or
 * reported as -3 when none can. That link path never calls onSuccess. Otherwise payV2 runs off the
 * main thread, and its result map goes to onSuccess on that thread.
 */
package com.zalnolio.base.presentation.pay.alipay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alipay.sdk.app.PayTask
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.presentation.pay.IPayOperate
import com.zalnolio.base.presentation.pay.IPayResultListener

class AliPay : IPayOperate<Map<String, String>> {
    private val AliScheme = "alipays://platformapi/startapp?appId=60000157"

    /**
     * Returns true when some activity resolves the Alipay view scheme, since resolveActivity
     * returns null when nothing matches. The lint warning about package visibility for this query
     * is suppressed.
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun isAiPayInstall(): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val aliPayIntent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = aliPayIntent.resolveActivity(GlobalApp.getAppContext().packageManager)
        return componentName != null
    }

    override fun pay(context: Context?,
                     info: String?,
                     resultListener: IPayResultListener<Map<String, String>>) {
        try {
            if (context is Activity) {
                // A null info skips this branch and is passed to payV2 as it is.
                if (info != null && info.startsWith(AliScheme)) {
                    if (isAiPayInstall()) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(info))
                        context.startActivity(intent)
                    } else {
                        resultListener.onError("alipay no install ", -3)
                    }
                    // Returning here keeps a link payment from also reaching the SDK path below.
                    return
                }

                // payV2 blocks until the payment ends, so it runs on a separate thread, and the
                // listener is called on that thread, not on the main thread.
                val thread = Thread {
                    // 构造PayTask 对象
                    val alipay = PayTask(context)
                    // 调用支付接口，获取支付结果
                    val payResult = alipay.payV2(info, true)
                    resultListener.onSuccess(payResult)
                }
                thread.start()
            } else {
                // This is caught below and reported to the listener as an error.
                throw IllegalAccessException("context muse be activity Context")
            }
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            // The code -1 marks a non-Activity context, and -3 marks a missing app.
            resultListener.onError(e.message ?: "context muse be activity Context", -1)
        }
    }
}
