/*
 * Applies AgentWeb's default WebView settings through the base class, then sets the cache mode so
 * every page load bypasses the WebView cache. The Activity is kept only through a weak reference.
 * The bound AgentWeb instance is stored when AgentWeb passes itself in.
 */
package com.zalnolio.base.presentation.browser

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.webkit.WebSettings
import android.webkit.WebView
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.IAgentWebSettings
import java.lang.ref.WeakReference

class AgentWebSettingsContextBugImpl(activity: Activity) : AbsAgentWebSettings() {

    /**
     * Held weakly, so this settings object alone does not keep the Activity from being
     * garbage-collected.
     */
    private val mActivityWeakReference: WeakReference<Activity> = WeakReference<Activity>(activity)

    private var mAgentWeb: AgentWeb? = null

    /**
     * Unwraps nested ContextWrapper layers until it reaches an Activity. A ContextThemeWrapper
     * around an Activity resolves in one step. A null context, or an application context whose
     * base is not a wrapper, ends the loop and gives null.
     */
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

    override fun bindAgentWebSupport(agentWeb: AgentWeb) {
        mAgentWeb = agentWeb
    }

    override fun toSetting(webView: WebView): IAgentWebSettings<*> {
        val setting = super.toSetting(webView)
        // Runs after the base configuration, so this cache mode replaces whatever the base set.
        // The !! throws if the base call returned null.
        getWebSettings().cacheMode = WebSettings.LOAD_NO_CACHE
        return setting!!
    }
}
