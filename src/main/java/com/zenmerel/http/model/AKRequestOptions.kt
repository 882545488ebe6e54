/*
 * Per-request settings: method, optional base URL, URL path, headers, params and content type. The
 * constructor is private, so instances come only from Builder.build(), and the property
 * initializers copy the builder's values at that moment.
 */
package com.zenmerel.http.model

import android.util.ArrayMap

class AKRequestOptions private constructor(builder: Builder) {

    var requestMethod: AKHttpMethod = builder.requestMethod
    var baseUrl: String? = builder.baseUrl
    var url: String? = builder.url
    var headers: ArrayMap<String, Any>? = builder.headers
    var params: ArrayMap<String, Any>? = builder.params
    var contentType: String = builder.contentType

    class Builder {
        /**
         * Defaults to POST with a JSON UTF-8 content type; params stay null unless set.
         */
        internal var requestMethod: AKHttpMethod = AKHttpMethod.POST
        internal var baseUrl: String? = null
        internal var url: String? = null
        /**
         * Each builder starts with its own empty map, and setHeaders accepts only non-null maps,
         * so a freshly built options object never has null headers.
         */
        internal var headers: ArrayMap<String, Any>? = ArrayMap<String, Any>()
        internal var params: ArrayMap<String, Any>? = null
        internal var contentType = "application/json; charset=utf-8"

        fun setRequestMethod(requestMethod: AKHttpMethod): Builder {
            this.requestMethod = requestMethod
            return this
        }

        fun setBaseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        fun setUrl(function: String): Builder {
            this.url = function
            return this
        }

        fun setHeaders(headers: ArrayMap<String, Any>): Builder {
            this.headers = headers
            return this
        }

        fun setParams(params: ArrayMap<String, out Any?>): Builder {
            // The caller's map is stored as is under a non-null value type; its entries are
            // neither copied nor checked.
            this.params = params as ArrayMap<String, Any>
            return this
        }

        fun setContentType(contentType: String): Builder {
            this.contentType = contentType
            return this
        }

        fun build(): AKRequestOptions {
            return AKRequestOptions(this)
        }
    }

    override fun toString(): String {
        return "AKRequestOptions(requestMethod=$requestMethod, baseUrl=$baseUrl, url=$url, " +
                "headers=$headers, params=$params, contentType='$contentType')"
    }
}
