/*
 * Launches suspend blocks on the Default, IO or a single-thread dispatcher, or posts runnables to
 * the app handler, with every default launch logging uncaught exceptions through one shared
 * handler.
 */
package com.zenmerel.common.helper

import android.util.Log
import com.zenmerel.core.application.AKGlobalApp
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

object AKGlobalCoroutine {

/**
 * Publicly available coroutine centralized global management tool
 */

private const val TAG = "AKGlobalCoroutine"

/**
 * Logs the exception as an error instead of rethrowing it.
 */
private val coroutineExceptionHandler = object : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(TAG, exception.toString())
    }
}

/**
 * One thread serves every runOnSingle call, so those blocks run on the same thread, one at a time
 * between suspensions.
 */
private val singleThreadDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

private val coroutineContext = Dispatchers.Default + coroutineExceptionHandler + CoroutineName(TAG)

/**
 * Each call builds a fresh scope; a caller-supplied context replaces the default, including its
 * exception handler.
 */
fun runOn(
    context: CoroutineContext = coroutineContext,
    block: suspend () -> Unit,
): Job = CoroutineScope(context).launch {
    block.invoke()
}

fun runOnMain(runnable: Runnable) = AKGlobalApp.mHandler.post(runnable)


fun runOnSingle(block: suspend () -> Unit): Job =
    CoroutineScope(singleThreadDispatcher + coroutineExceptionHandler + CoroutineName(TAG)).launch {
        block.invoke()
    }

fun runOnIO(block: suspend () -> Unit): Job =
    CoroutineScope(Dispatchers.IO + coroutineExceptionHandler + CoroutineName(TAG)).launch {
        block.invoke()
    }
}
