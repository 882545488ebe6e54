/*
 * Retrofit interface issuing a streaming GET to a per-call URL with caller-supplied headers,
 * returning the raw response body.
 */
package com.zenmerel.thing.cloud.storage.hls.helper

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url

import okhttp3.ResponseBody

import retrofit2.Response

interface Api {
    @GET
    @Streaming
    suspend fun get(@Url url: String, @HeaderMap headers: Map<String, String>): Response<ResponseBody>?
}
