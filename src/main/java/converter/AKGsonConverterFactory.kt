/*
 * Plugs into Retrofit as a Converter.Factory: each body conversion first asks the string factory,
 * and only when that returns null does Gson build a converter for the type.
 */
package converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenmerel.http.StringConverterFactory
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit converters of the SDK: String bodies pass as text (StringConverterFactory), other
 * types go through Gson as JSON.
 */
class AKGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    private val strings = StringConverterFactory.create()

    companion object {
        // Content type of every Gson-made request body; toRequestBody encodes the JSON text as
        // UTF-8.
        private val JSON = "application/json; charset=utf-8".toMediaType()

        @JvmStatic
        fun create(gson: Gson = Gson()) = AKGsonConverterFactory(gson)
    }

    override fun responseBodyConverter(
        type: Type, annotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *>? = strings.responseBodyConverter(type, annotations, retrofit) ?: run {
        // The adapter is looked up once, when the converter is made, so each response only reads
        // with it.
        val adapter = gson.getAdapter(TypeToken.get(type))
        // body.use closes the response body after reading, even when the adapter throws.
        Converter<ResponseBody, Any?> { body -> body.use { adapter.read(gson.newJsonReader(it.charStream())) } }
    }

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody>? = strings.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
        ?: Converter<Any?, RequestBody> { gson.toJson(it).toRequestBody(JSON) }
}
