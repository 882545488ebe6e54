/*
 * Sends response parsing to an IAKParser chosen by its class, creating each parser by reflection
 * on first use and caching one instance per class. parseAs and parseRaw both look the parser up
 * through getParser, then hand the url and data to its parse or parseString method. The Gson held
 * here is built lazily with null serialization and is kept apart from the parsers' own Gson.
 */
package com.zenmerel.http

import com.zenmerel.http.exception.AKHttpException
import com.zenmerel.http.utils.AKHttpLog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

abstract class ParserRouter : IAKHttpRouter {

    /**
     * Json解析
     */
    private val gsonLazy: Lazy<Gson> = lazy { createGson() }
    val gson get() = gsonLazy.value

    private val parserCache: ConcurrentHashMap<KClass<out IAKParser>, IAKParser> by lazy {
        createParserCache()
    }

    @Throws(AKHttpException::class)
    fun <T> parseAs(
        url: String,
        data: String?,
        type: Type,
        parserCls: KClass<out IAKParser>
    ): T? {
        return getParser(parserCls).parse(url, data, type)
    }

    @Throws(AKHttpException::class)
    fun parseRaw(
        url: String,
        data: String,
        parserCls: KClass<out IAKParser>
    ): String? {
        return getParser(parserCls).parseString(url, data)
    }

    /**
     * 获取json解析器
     *
     * @param parserCls 解析器的类，为空时使用默认解析器
     */
    @Throws(AKHttpException::class)
    fun getParser(parserCls: KClass<out IAKParser>?): IAKParser {
        try {
            // A null parserCls falls back to the parser class set in AKHttp.options.
            val cls = parserCls ?: AKHttp.options.parserCls
            var parser: IAKParser? = parserCache[cls]
            if (parser == null) {
                // The class needs a public no-argument constructor; if creation or the cast fails,
                // the catch below turns it into an AKHttpException.
                parser = Class.forName(cls.java.name).newInstance() as IAKParser
                // putIfAbsent keeps whichever instance got into the map first, so two threads that
                // miss the cache together still end up sharing one parser and the other new
                // instance is dropped.
                parser = parserCache.putIfAbsent(cls, parser) ?: parser
            }
            AKHttpLog.httpLogI("${javaClass.simpleName}#getParser() parser = $parser, parser = $parser")
            return parser
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure is reported as a NATIVE AKHttpException; the original exception is only
            // printed and is not attached as the cause.
            throw AKHttpException(
                AKHttpException.Type.NATIVE,
                errMsg = "${javaClass.simpleName}#parse() parser为空"
            )
        }
    }

    companion object {
        /**
         * json解析器
         */
        private fun createGson() = GsonBuilder().serializeNulls().create()

        /**
         * 解析器缓存
         */
        private fun createParserCache(): ConcurrentHashMap<KClass<out IAKParser>, IAKParser> =
            ConcurrentHashMap()
    }

}
