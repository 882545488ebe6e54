package com.zalnolio.base.presentation.browser

import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import com.zalnolio.base.R
import com.zalnolio.base.presentation.base.BaseActivity
import com.just.agentweb.AgentWeb

/**
 * Shows an H5 page (extra [INTENT_KEY_WEB_URL]) in the app's WebView, under the title bar when
 * [INTENT_KEY_SHOW_TITLE] is true (title [INTENT_KEY_TITLE_TEXT]). A page that needs the app's
 * functions gets the subclass's [getBaseJsMapping] as window.[JS_OBJECT_NAME]. Back goes back in
 * the page's history first.
 */
open class BaseBrowserActivity : BaseActivity(R.layout.activity_web_engines) {

    companion object {
        const val INTENT_KEY_SHOW_TITLE = "intent_key_show_title"
        const val INTENT_KEY_TITLE_TEXT = "intent_key_title_text"
        const val INTENT_KEY_WEB_URL = "intent_key_web_url"

        /** Name of the app's bridge object in the page's JavaScript. */
        const val JS_OBJECT_NAME = "imiJsBridge"
    }

    private var showTitle = true
    private var titleText: String? = null
    protected var webUrl: String? = null
    protected var mAgentWeb: AgentWeb? = null

    /** The bridge the page may call; none by default. */
    open fun getBaseJsMapping(): BaseJsMapping? = null

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        showTitle = intent?.getBooleanExtra(INTENT_KEY_SHOW_TITLE, true) ?: true
        titleText = intent?.getStringExtra(INTENT_KEY_TITLE_TEXT)
        webUrl = intent?.getStringExtra(INTENT_KEY_WEB_URL)
    }

    override fun isTitleEnable(): Boolean = showTitle

    override fun initView() {
        super.initView()
        titleText?.let { setPageTitle(it) }
        val parent = findViewById<LinearLayout>(R.id.linerLayout_webview)
        val agentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                parent,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            .setCustomIndicator(IMIWebIndicator(this))
            .setMainFrameErrorView(R.layout.webview_error_retry, R.id.retry_text_btn)
            .setAgentWebWebSettings(AgentWebSettingsContextBugImpl(this))
            .createAgentWeb()
            .ready()
            .go(webUrl)
        mAgentWeb = agentWeb
        getBaseJsMapping()?.let { mapping ->
            mapping.init(this, agentWeb, packageName)
            agentWeb.jsInterfaceHolder.addJavaObject(JS_OBJECT_NAME, mapping)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = performBack()
        })
    }

    /** Back in the page's history, else closes the page. */
    override fun performBack() {
        if (mAgentWeb?.back() != true) {
            finish()
        }
    }

    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }
}
