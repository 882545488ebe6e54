package com.zenmerel.http.retrofit.api

import java.util.SortedMap
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface IAKApiService {

    /**
     * Do GET request asynchronously through sub url.
     * @param url sub URL of request.
     * @param params Request params.
     */
    @GET
    suspend fun get(@Url url: String, @QueryMap params: SortedMap<String, Any>): String

    /**
     * The returned Call has not run yet. The caller must execute or enqueue it, and a Call can run
     * only once. Query keys are sent in the SortedMap's ascending key order.
     */
    @GET
    fun syncGet(@Url url: String, @QueryMap params: SortedMap<String, Any>): Call<String>

    /**
     * Do GET request asynchronously through sub url.
     * @param url sub URL of request.
     */
    @GET
    suspend fun get(@Url url: String): String

    @GET
    fun syncGet(@Url url: String): Call<String>

    /**
     * Do POST request asynchronously through sub url.
     * @param url request url.
     * @param body params through json format.
     */
    @POST
    suspend fun post(@Url url: String, @Body body: RequestBody): String

    /**
     * The body is sent as given, and its media type comes from the RequestBody.
     */
    @POST
    fun syncPost(@Url url: String, @Body body: RequestBody): Call<String>

    /**
     * Do POST request asynchronously through sub url.
     * @param url request url.
     */
    @POST
    suspend fun post(@Url url: String): String

    @POST
    fun syncPost(@Url url: String): Call<String>

    /**
     * Do DELETE request asynchronously through sub url.
     * @param url request url.
     * @param params Request params.
     */
    @DELETE
    suspend fun delete(@Url url: String, @QueryMap params: SortedMap<String, Any>): String?

    @DELETE
    fun syncDelete(@Url url: String, @QueryMap params: SortedMap<String, Any>): Call<String>

    /**
     * Do DELETE request asynchronously through sub url.
     * @param url request url.
     */
    @DELETE
    suspend fun delete(@Url url: String): String?

    @DELETE
    fun syncDelete(@Url url: String): Call<String>

    /**
     * Do PUT request asynchronously through sub url.
     * @param url request url.
     * @param body params through json format.
     */
    @PUT
    suspend fun put(@Url url: String, @Body body: RequestBody): String

    /**
     * Same contract as syncPost: the caller executes the Call and reads the String body.
     */
    @PUT
    fun syncPut(@Url url: String, @Body body: RequestBody): Call<String>

    /**
     * Do PUT request asynchronously through sub url.
     * @param url request url.
     */
    @PUT
    suspend fun put(@Url url: String): String

    @PUT
    fun syncPut(@Url url: String): Call<String>

    /**
     * Do DELETE request asynchronously through sub url.
     * @param url request url.
     * @param body request params.
     */
    @HTTP(method = "DELETE", hasBody = true)
    suspend fun deleteBody(@Url url: String, @Body body: RequestBody): String?

    /**
     * @param url The url to upload the file to
     * @param file The multipart part holding the file
     */
    @Multipart
    @POST
    fun uploadFile(@Url url: String, @Part file: MultipartBody.Part): Call<ResponseBody>?

    @Streaming
    @GET
    fun downloadFile(
            @Url fileUrl: String?
    ): Call<ResponseBody>

}
