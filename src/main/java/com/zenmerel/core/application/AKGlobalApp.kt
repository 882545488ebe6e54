/*
 * Singleton that holds the app Context and a lazily created main-looper Handler. context is
 * lateinit, so context, getContext() and application throw until ArgusSdk.init sets it, and the
 * application setter discards its value.
 */
package com.zenmerel.core.application

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper

@SuppressLint("StaticFieldLeak")
object AKGlobalApp {
    @JvmStatic
    @get:JvmName("context")
    lateinit var context: Context

    /**
     * Callers in Kotlin and Java read the context as getContext().
     */
    @JvmStatic
    fun getContext(): Context = context

    @JvmStatic
    val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    var application: Application
        get() = context.applicationContext as Application
        set(value) {}
}
