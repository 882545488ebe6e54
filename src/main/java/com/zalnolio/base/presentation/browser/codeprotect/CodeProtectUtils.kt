/*
 * Shows a web captcha in a centred square popup window, receives the page's JSON result through a
 * JavaScript bridge, and reports a single result code to the caller. showCaptcha builds the popup
 * and AgentWeb view and registers a CodeProtectJsMapping whose callback parses each result. When
 * the page reports a solved captcha, captchaCheck sends it to AKAuth on an IO coroutine. Every
 * terminal path reports through a wrapper guarded by an AtomicBoolean, so the caller's callback
 * fires at most once, and then dismisses the popup and destroys the web view on the UI thread.
 */
package com.zalnolio.base.presentation.browser.codeprotect

import android.app.Activity
import android.graphics.Bitmap
import android.net.http.SslError
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import com.zalnolio.base.R
import com.zalnolio.base.presentation.base.CustomPopWindow
import com.zalnolio.base.presentation.browser.AgentWebSettingsContextBugImpl
import com.zalnolio.base.utils.ExperiencePrivacyUtils
import com.zalnolio.base.utils.UIUtil
import com.zalnolio.res.R.color
import com.zenmerel.auth.AKAuth
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.http.utils.AKHttpUtil
import com.zenmerel.log.AKLogUtil
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

object CodeProtectUtils {

    const val TAG = "CodeProtectUtils"

    /**
     * Shared by every captcha web view; each override only forwards to the AgentWeb base client,
     * so loading, page events and SSL errors keep the library's default handling.
     */
    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            resourceRequest: WebResourceRequest
        ): Boolean {
            return super.shouldOverrideUrlLoading(view, resourceRequest)
        }

        override fun onPageFinished(webView: WebView, url: String) {
            super.onPageFinished(webView, url)
        }

        override fun onPageStarted(
            webView: WebView,
            url: String,
            bitmap: Bitmap?
        ) {
            super.onPageStarted(webView, url, bitmap)
        }

        override fun onReceivedSslError(
            view: WebView, handler: SslErrorHandler,
            error: SslError
        ) {
            super.onReceivedSslError(view, handler, error)
        }
    }


    /**
     * Result contract: onSuccess carries CAPTCHA_SKIP or CAPTCHA_PASS, while onFailed carries an
     * AKException built from one of the CAPTCHA_* failure codes or from an exception message.
     */
    @JvmStatic
    fun showCaptcha(context: Activity?, userId: String, captchaType: Int , accountType: Int,
                    countryCode: String, account: String, callback: IAKCallback<Int>) {

        // When the activity is null or finishing, nothing is shown and the callback is never
        // invoked.
        if (context != null && !context.isFinishing) {

            val contentView = LayoutInflater.from(context)
                .inflate(R.layout.view_code_protection, null, false) as LinearLayout

            val rootView = contentView.findViewById<LinearLayout>(R.id.root_view)

            val pop = CustomPopWindow.PopupWindowBuilder(context)
            // The popup is square with a side equal to the shorter screen dimension, so a
            // 1080x2400 screen gives a 1080x1080 popup.
            val size = Math.min(UIUtil.getScreenWidth(), UIUtil.getScreenHeight())
            pop.size(size, size)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setBGAlpha(0.3f)
                .setView(contentView)
            val mCustomPopWindow = pop.create()

            // The page address is formed by appending a fixed relative path to the configured host
            // URL.
            val codeProtectionWeb = ExperiencePrivacyUtils.hostUrl + "captcha/captcha_index.html"
            val mAgentWeb =
                AgentWeb.with(context)
                    .setAgentWebParent(
                        rootView,
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    .useDefaultIndicator(context.getResources().getColor(color.main_color))
                    .setWebViewClient(webViewClient)
                    .setMainFrameErrorView(R.layout.view_code_protect_error_retry, R.id.retry_text_btn)
                    .setAgentWebWebSettings(AgentWebSettingsContextBugImpl(context!!))
                    .createAgentWeb().ready().go(codeProtectionWeb)

            // Shared between the JS result handler and the detach listener below; the first caller
            // to flip it wins, and later results are dropped.
            val finished = AtomicBoolean(false)
            // delivers at most one result to the caller's callback
            val callback = object : IAKCallback<Int> {
                override fun onSuccess(value: Int?) {
                    if (finished.compareAndSet(false, true)) callback.onSuccess(value)
                }

                override fun onFailed(e: AKException?) {
                    if (finished.compareAndSet(false, true)) callback.onFailed(e)
                }
            }

            val jsInterface = mAgentWeb!!.jsInterfaceHolder
            val packageName: String = context.getPackageName()
            // The page reaches this bridge through the JavaScript object name imiCaptcha; the
            // mapping also receives the user id and package name.
            jsInterface.addJavaObject(
                "imiCaptcha",
                CodeProtectJsMapping(
                    context,
                    mAgentWeb!!,
                    userId,
                    packageName,
                    object : CodeProtectJsMapping.CodeProtectJsCallBack {
                        override fun onResult(result: String) {

                            AKLogUtil.akLogD(TAG, "CodeProtectJsCallBack-onResult=$result")

                            try {
                                // Malformed JSON or a missing field makes a JSON call throw, which
                                // lands in the catch below as a failure carrying the exception
                                // message.
                                val jsonObject = JSONObject(result)
                                if (jsonObject.has("errorCode")) {
                                    // A result with errorCode must also carry a ticket; an empty
                                    // ticket reports CAPTCHA_SYSTEM_BUSY and returns immediately.
                                    val ticket = jsonObject.getString("ticket")
                                    if (TextUtils.isEmpty(ticket)) {
                                        callback.onFailed(AKException(CAPTCHA_SYSTEM_BUSY, ""))
                                        return
                                    }
                                    val errorCode = jsonObject.getInt("errorCode")
                                    // Both branches report CAPTCHA_SKIP and close the popup, so
                                    // errorCode 1005 (else branch) and errorCode 2000 (first
                                    // branch) give the same outcome.
                                    if (errorCode < 1001 || errorCode >= 1014) {
                                        callback.onSuccess(CAPTCHA_SKIP)
                                        context.runOnUiThread {
                                            mCustomPopWindow.dissmiss()
                                            mAgentWeb.webLifeCycle.onDestroy()
                                        }
                                    } else {
                                        callback.onSuccess(CAPTCHA_SKIP)
                                        context.runOnUiThread {
                                            mCustomPopWindow.dissmiss()
                                            mAgentWeb.webLifeCycle.onDestroy()
                                        }
                                    }
                                    return
                                }

                                // Reached only when there is no errorCode; 0 goes to the server
                                // check, 2 is a user close, and any other value reports
                                // CAPTCHA_ERROR.
                                val ret = jsonObject.getInt("ret")

                                when (ret) {
                                    0 -> {
                                        // The popup stays open here; captchaCheck decides whether
                                        // it closes or the page reloads.
                                        captchaCheck(captchaType ,
                                            accountType,
                                            countryCode,
                                            account, result, mAgentWeb, context, mCustomPopWindow, callback)
                                    }

                                    2 -> {
                                        //user close
                                        callback.onFailed(AKException(CAPTCHA_USER_CLOSE, ""))
                                        context.runOnUiThread {
                                            mCustomPopWindow.dissmiss()
                                            mAgentWeb.webLifeCycle.onDestroy()
                                        }
                                    }
                                    else -> {
                                        callback.onFailed(AKException(CAPTCHA_ERROR, ""))
                                        context.runOnUiThread {
                                            mCustomPopWindow.dissmiss()
                                            mAgentWeb.webLifeCycle.onDestroy()
                                        }
                                    }
                                }
                            } catch (exp: Exception) {
                                // The exception is built from the message alone, so no CAPTCHA_*
                                // code is attached.
                                callback.onFailed(AKException(exp.message))
                                context.runOnUiThread {
                                    mCustomPopWindow.dissmiss()
                                    mAgentWeb.webLifeCycle.onDestroy()
                                }
                            }
                        }
                    }
                )
            )
            // Dismissing the popup detaches contentView, which is how closing from outside or with
            // the back key is noticed.
            contentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}

                override fun onViewDetachedFromWindow(v: View) {
                    // Terminal paths call the guarded callback before posting the dismissal, so
                    // finished is already true by then and no second result is sent; only a close
                    // with no result reports CAPTCHA_USER_CLOSE.
                    if (!finished.get()) {
                        callback.onFailed(AKException(CAPTCHA_USER_CLOSE, ""))
                        mAgentWeb.webLifeCycle.onDestroy()
                    }
                }
            })
            // Anchored to the activity's decor view, so the popup sits centred over the whole
            // window.
            mCustomPopWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0)
        }
    }

    /**
     * Sends the page's full JSON result as the verify parameter, along with the account details,
     * the literals "sms" and "qcloud", and a generated user agent.
     */
    private fun captchaCheck(captchaType: Int , accountType: Int, countryCode: String, account: String, captchaVerifyParam: String,
                             mAgentWeb: AgentWeb, context: Activity, mCustomPopWindow: CustomPopWindow, callback:IAKCallback<Int>) {
        // The auth request runs on an IO coroutine, so its callbacks may arrive off the main
        // thread; UI work therefore goes through runOnUiThread.
        AKGlobalCoroutine.runOnIO({
            val userAgent = AKHttpUtil.generateZenmeRelUserAgent()
            AKAuth.getSmsFromCaptchaCheck(
                captchaType, accountType,
                countryCode, account, userAgent, "", "sms", captchaVerifyParam , "qcloud",  object :
                    IAKCallback<String> {
                    override fun onSuccess(value: String?) {
                        // The result goes out before the dismissal is posted, which keeps the
                        // detach listener from also reporting a user close.
                        callback.onSuccess(CAPTCHA_PASS)

                        context.runOnUiThread {
                            mCustomPopWindow.dissmiss()
                            mAgentWeb.webLifeCycle.onDestroy()
                        }

                    }


                    override fun onFailed(e: AKException?) {
                        // A null exception or null subCode falls through to the else branch, which
                        // forwards e as-is and may pass null to the caller.
                        when (e?.subCode?.toInt()) {
                            502351 -> {
                                // reload the captcha page instead of closing it
                                mAgentWeb.webCreator.webView.reload()
                            }
                            else -> {
                                callback.onFailed(e)
                                context.runOnUiThread {
                                    mCustomPopWindow.dissmiss()
                                    mAgentWeb.webLifeCycle.onDestroy()
                                }
                            }
                        }
                    }
                })
        })
    }


    /**
     * Result codes for this flow: SKIP and PASS arrive as success values, while the remaining
     * codes are used as AKException codes on failure.
     */
    const val CAPTCHA_SKIP = 1
    const val CAPTCHA_PASS = 2
    const val CAPTCHA_SYSTEM_BUSY = 3
    const val CAPTCHA_ERROR = 4
    const val CAPTCHA_USER_CLOSE = 5
    const val CAPTCHA_PRE_CHECK_ERROR = 6
}
