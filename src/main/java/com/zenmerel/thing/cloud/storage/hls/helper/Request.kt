/*
 * Builds the Api on a given OkHttpClient; each call's @Url argument overrides the base URL.
 */
package com.zenmerel.thing.cloud.storage.hls.helper

import okhttp3.OkHttpClient

import retrofit2.Retrofit

const val FAKE_BASE_URL = "https://gateway.example"

fun apiCreator(client: OkHttpClient): Api = Retrofit.Builder()
    .baseUrl(FAKE_BASE_URL)
    .client(client)
    .build()
    .create(Api::class.java)
