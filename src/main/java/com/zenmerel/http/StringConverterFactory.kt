/*
 * Lets Retrofit send and receive raw String bodies: requests are wrapped as UTF-8 JSON bodies, and
 * responses are read in full into a UTF-8 string. For any other type both converter methods return
 * null, which makes Retrofit ask the next registered factory. Reading runs readBody, then
 * readStream, readFully and copyToString. Each layer closes what it opened in a finally block,
 * even when reading throws.
 */
package com.zenmerel.http

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type

/**
 * The constructor is protected, so instances come from create().
 */
class StringConverterFactory protected constructor() : Converter.Factory() {
    companion object {
        private const val CHARSET_NAME = "UTF-8"
        private const val BUFFER_SIZE = 0x1000
        private val JSON_MEDIA_TYPE: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

        fun create(): StringConverterFactory {
            return StringConverterFactory()
        }

        private fun convert(value: String): RequestBody {
            return value.toRequestBody(JSON_MEDIA_TYPE)
        }

        private fun convert(factory: StringConverterFactory, value: ResponseBody): String? {
            return factory.readBody(value)
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>?,
        methodAnnotations: Array<Annotation>?,
        retrofit: Retrofit?
    ): Converter<*, RequestBody>? {
        return if (String::class.java == type) {
            Converter<String, RequestBody> { convert(it) }
        } else null
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        return if (String::class.java == type) {
            Converter<ResponseBody, String?> { convert(this, it) }
        } else null
    }

    private fun readBody(value: ResponseBody): String? {
        return readStream(value.byteStream())
    }

    private fun readStream(stream: InputStream?): String? {
        return try {
            stream?.let { readFully(it) }
        } finally {
            closeQuietly(stream)
        }
    }

    @Throws(IOException::class)
    private fun copyToString(ins: InputStream, text: ByteArrayOutputStream): String {
        // Copies in chunks of up to 4096 bytes until read returns -1; a 10000-byte body could
        // arrive as 4096, 4096 and 1808 bytes, all appended and then decoded once at the end so
        // multibyte characters are never split.
        val buf = ByteArray(BUFFER_SIZE)
        while (true) {
            val read = ins.read(buf)
            if (-1 == read) {
                break
            }
            text.write(buf, 0, read)
        }
        return text.toString(CHARSET_NAME)
    }

    /**
     * Close failures are printed and swallowed so they cannot replace the result or an exception
     * already in flight.
     */
    private fun closeQuietly(stream: Closeable?) {
        stream?.apply {
            try {
                stream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Throws(IOException::class)
    private fun readFully(ins: InputStream): String {
        val text = ByteArrayOutputStream()
        return try {
            copyToString(ins, text)
        } finally {
            closeQuietly(text)
        }
    }
}
