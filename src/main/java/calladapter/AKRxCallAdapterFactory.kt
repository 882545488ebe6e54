package calladapter

import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * The SDK's service returns Call and suspend results only, which Retrofit adapts itself; no Rx
 * types are used, so this factory adapts none and leaves every return type to Retrofit.
 */
class AKRxCallAdapterFactory private constructor() : CallAdapter.Factory() {

    companion object {
        @JvmStatic
        fun create() = AKRxCallAdapterFactory()
    }

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? = null
}
