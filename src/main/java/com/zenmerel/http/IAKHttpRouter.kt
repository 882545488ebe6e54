/*
 * Declares the request operations the HTTP client carries out: typed requests as suspending or
 * blocking calls, a request that returns raw text, and file download and upload that report to
 * optional callbacks.
 */
package com.zenmerel.http

import com.zenmerel.core.callback.IAKDownloadCallback
import com.zenmerel.core.callback.IAKUploadCallback
import com.zenmerel.http.cipher.ICipher
import com.zenmerel.http.model.AKRequestOptions
import com.zenmerel.http.model.AKUploadItem
import java.lang.reflect.Type
import kotlin.reflect.KClass

/**
 * The requests the HTTP client carries out (AKHttpClient).
 */
interface IAKHttpRouter {

    /**
     * The parser and cipher are given as classes, not instances; the cipher defaults to null.
     */
    suspend fun <T> request(
        options: AKRequestOptions, type: Type, parserCls: KClass<out IAKParser>, ciphers: KClass<out ICipher>? = null
    ): T

    fun <T> syncRequest(
        options: AKRequestOptions, type: Type, parserCls: KClass<out IAKParser>, ciphers: KClass<out ICipher>? = null
    ): T

    suspend fun requestString(options: AKRequestOptions): String

    suspend fun downloadFile(fileUrl: String?, filePath: String, callback: IAKDownloadCallback?)

    suspend fun uploadFile(item: AKUploadItem?, callback: IAKUploadCallback?)
}
