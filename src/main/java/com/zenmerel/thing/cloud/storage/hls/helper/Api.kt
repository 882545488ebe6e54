package com.zenmerel.thing.cloud.storage.hls.helper

import od.f_2
import od.j_2
import od.w_2
import od.y_2

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * The response itself is nullable, so callers must handle null as well as non-success codes.
 */
interface Api {
    @f_2
    @w_2
    suspend fun get(@y_2 url: String, @j_2 headers: Map<String, String>): Response<ResponseBody>?
}
