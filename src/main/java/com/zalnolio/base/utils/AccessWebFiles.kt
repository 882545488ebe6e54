/*
 * Builds an H5 page URL from a host and a generated path and opens it in BaseBrowserActivity. A
 * Builder collects the host and an IUrlGenerator, and build() copies both into the instance.
 * starActivity then asks the generator for the path, appends ".html" and passes the URL, the title
 * and the title visibility as intent extras.
 */
package com.zalnolio.base.utils

import android.content.Context
import android.content.Intent

import com.zalnolio.base.presentation.browser.BaseBrowserActivity
import com.zenmerel.log.AKLogUtil

/**
 * 公共 访问 H5 组件
 */
class AccessWebFiles(builder: Builder) {

    interface IUrlGenerator {
        /**
         * 生成访问的 Url 路径（不含域名）
         */
        fun generateUrlPath(): String
    }

    private val mHostUrl: String?

    private val mIUrlGenerator: IUrlGenerator?

    init {
        mHostUrl = builder.mHostUrl
        mIUrlGenerator = builder.mIUrlGenerator
    }

    fun generateUrl(host: String?, name: String): String {
        // Plain concatenation: host "h/" and name "faq" give "h/faq.html", and a null host becomes
        // the text "null".
        return host + name + ".html"
    }

    /**
     * 启动一个 Activity
     *
     * @param context 上下文
     * @param title   显示在顶部的标题
     */
    fun starActivity(context: Context, title: String?, showTitle: Boolean = true) {
        // Throws if the builder was given no generator.
        val urlPath = mIUrlGenerator!!.generateUrlPath()
        val url = generateUrl(mHostUrl, urlPath)
        AKLogUtil.akLogD(TAG, "starActivity url => $url")
        val intent = Intent(context, BaseBrowserActivity::class.java)
        intent.putExtra(BaseBrowserActivity.INTENT_KEY_SHOW_TITLE, showTitle)
        intent.putExtra(BaseBrowserActivity.INTENT_KEY_TITLE_TEXT, title)
        intent.putExtra(BaseBrowserActivity.INTENT_KEY_WEB_URL, url)
        context.startActivity(intent)
    }

    class Builder {

        fun setHostUrl(mHostUrl: String?): Builder {
            this.mHostUrl = mHostUrl
            return this
        }

        internal var mHostUrl: String? = null

        var mIUrlGenerator: IUrlGenerator? = null

        fun setIUrlGenerator(mIUrlGenerator: IUrlGenerator?): Builder {
            this.mIUrlGenerator = mIUrlGenerator
            return this
        }

        fun build(): AccessWebFiles {
            return AccessWebFiles(this)
        }
    }

    companion object {
        const val TAG = "AccessWebFiles"
    }
}
