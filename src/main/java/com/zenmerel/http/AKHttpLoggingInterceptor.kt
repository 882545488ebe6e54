/*
 * Logs each HTTP exchange that passes through OkHttp by delegating to HttpLoggingInterceptor,
 * which writes its lines to the SDK debug log. Detail starts at BASIC.
 */
package com.zenmerel.http

import com.zenmerel.http.utils.AKHttpLog
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * OkHttp's logging interceptor writing to the SDK log (tag AKHttp).
 */
class AKHttpLoggingInterceptor : Interceptor {

    enum class LogLevel { NONE, BASIC, HEADERS, BODY }

    private val delegate = HttpLoggingInterceptor { AKHttpLog.httpLogD(it) }.apply {
        level = HttpLoggingInterceptor.Level.BASIC
    }

    fun setLevel(level: LogLevel): AKHttpLoggingInterceptor {
        // Matches by name, so each LogLevel entry must have the same name as a
        // HttpLoggingInterceptor.Level.
        delegate.level = HttpLoggingInterceptor.Level.valueOf(level.name)
        return this
    }

    override fun intercept(chain: Interceptor.Chain): Response = delegate.intercept(chain)
}
