package com.zalnolio.base.presentation.browser

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.webkit.WebSettings
import android.webkit.WebView
import com.just.agentweb.a_2
import com.just.agentweb.c
import com.just.agentweb.v_2
import java.lang.ref.WeakReference

class AgentWebSettingsContextBugImpl(activity: Activity) : a_2() {

    private val mActivityWeakReference: WeakReference<Activity> = WeakReference<Activity>(activity)

    private var mAgentWeb: c? = null

    private fun getActivityByContext(context: Context?): Activity? {
        if (context is Activity) return context

        var ct: Context? = context

        while (ct is ContextWrapper) {
            ct = ct.baseContext
            if (ct is Activity) {
                return ct
            }
        }
        return null
    }

    override fun bindAgentWebSupport(agentWeb: c) {
        mAgentWeb = agentWeb
    }

    override fun toSetting(webView: WebView): v_2 {
        val setting = super.toSetting(webView)
        getWebSettings().cacheMode = WebSettings.LOAD_NO_CACHE
        return setting!!
    }
}
