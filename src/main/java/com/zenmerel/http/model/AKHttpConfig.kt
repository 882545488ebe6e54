/*
 * Client-wide HTTP settings made through a fluent Builder. Each setter stores one value and
 * returns the builder, and build() copies every builder field into a new AKHttpConfig. The fields
 * stay mutable afterwards. The builder is not reset by build(), so one builder can produce several
 * configs.
 */
package com.zenmerel.http.model

import android.util.ArrayMap
import com.zenmerel.http.IAKParser
import com.zenmerel.http.ResultJsonParser
import com.zenmerel.http.constant.AKHttpConstants
import com.zenmerel.http.constant.AKHttpURL
import java.net.Proxy
import kotlin.reflect.KClass

class AKHttpConfig constructor(builder: Builder) {

    var timeout: Long
    var baseUrl: String
    var serverEnv: String?
    var language: String?
    var headers: ArrayMap<String, Any>?
    var parserCls: KClass<out IAKParser>
    var proxy: Proxy?

    init {
        this.baseUrl = builder.baseUrl
        this.parserCls = builder.parserCls
        // This copies the map reference, not the entries, so later edits to that ArrayMap show in
        // both builder and config.
        this.headers = builder.headers
        this.timeout = builder.timeout
        this.serverEnv = builder.serverEnv
        this.language = builder.language
        this.language = builder.language
        this.proxy = builder.proxy
    }

    /**
     * proxy is left out of this text.
     */
    override fun toString(): String {
        return "AKNetConfig(timeout=$timeout, " +
                "baseUrl=$baseUrl, " +
                "serverEnv=$serverEnv, " +
                "language=$language, " +
                "headers=$headers, " +
                "parserCls=$parserCls)"
    }


    class Builder {
        /**
         * Defaults: timeout 60 (no unit is set here), the production base URL, ARGUS_PROD as
         * environment, ResultJsonParser, and no language, headers or proxy.
         */
        internal var timeout = 60L
        internal var baseUrl = AKHttpURL.BASE_URL
        internal var serverEnv: String? = AKHttpConstants.ARGUS_PROD
        internal var language: String? = null
        internal var headers: ArrayMap<String, Any>? = null
        internal var parserCls: KClass<out IAKParser> = ResultJsonParser::class
        internal var proxy: Proxy? = null

        fun setTimeout(timeout: Long): Builder {
            this.timeout = timeout
            return this
        }

        fun setBaseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        /**
         * Takes a non-null String, so serverEnv can only be null if it is later assigned directly
         * on the built config.
         */
        fun setServerEnv(env: String): Builder {
            this.serverEnv = env
            return this
        }

        fun setLanguage(language: String): Builder {
            this.language = language
            return this
        }


        fun setHeaders(headers: ArrayMap<String, Any>): Builder {
            this.headers = headers
            return this
        }

        fun setParserCls(parserCls: KClass<out IAKParser>): Builder {
            this.parserCls = parserCls
            return this
        }

        fun setProxy(proxy: Proxy): Builder {
            this.proxy = proxy
            return this
        }

        fun build(): AKHttpConfig {
            return AKHttpConfig(this)
        }
    }
}
