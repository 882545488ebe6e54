package com.zenmerel.http

import java.lang.reflect.Type

/**
 * Turns a response body into the caller's type; implementations need a public no-argument
 * constructor (ParserRouter creates them by class).
 */
interface IAKParser {

    @Throws(com.zenmerel.http.exception.AKHttpException::class)
    fun <T> parse(url: String, data: String?, type: Type): T?

    /**
     * The envelope's result as text.
     */
    @Throws(com.zenmerel.http.exception.AKHttpException::class)
    fun parseString(url: String, data: String): String?
}
