/*
 * Gives each parser subclass one lazily built Gson that writes null fields into its output rather
 * than leaving them out.
 */
package com.zenmerel.http

import com.google.gson.Gson
import com.google.gson.GsonBuilder

abstract class BaseGsonParser : IAKParser {

    /**
     * json解析时使用的Gson对象
     */
    val gson: Gson by lazy {
        createGson()
    }

    companion object {
        /**
         * json解析器
         */
        private fun createGson() = GsonBuilder().serializeNulls().create()
    }

}
