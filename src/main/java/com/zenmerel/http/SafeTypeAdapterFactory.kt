/*
 * Wraps whatever adapter Gson would otherwise pick, so that a value that fails to deserialize
 * comes back as null instead of stopping the whole parse. The factory is asked about every type
 * and hands the delegate adapter to SafeTypeAdapter. Its read runs the delegate, and on any
 * throwable skipValue consumes the rest of the current JSON value so the reader is left in place
 * for the caller. Writing goes straight to the delegate.
 */
package com.zenmerel.http

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.google.gson.stream.MalformedJsonException
import java.io.IOException

class SafeTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson?, type: TypeToken<T>?): TypeAdapter<T> {
        // getDelegateAdapter skips this factory, so the wrapped adapter is the next one Gson would
        // choose and wrapping does not repeat itself.
        return SafeTypeAdapter<T>(
            gson?.getDelegateAdapter(this, type)
        )
    }

    class SafeTypeAdapter<T>(adapter: TypeAdapter<T>?) :
        TypeAdapter<T>() {
        private val adapter: TypeAdapter<T>?

        init {
            this.adapter = adapter
        }

        @Throws(IOException::class)
        override fun write(jw: JsonWriter?, value: T) {
            // With no delegate, nothing is written.
            adapter?.write(jw, value)
        }

        @Throws(IOException::class)
        override fun read(jr: JsonReader): T? {
            var value: T? = null
            try {
                if (adapter != null) {
                    value = adapter.read(jr)
                }
            } catch (t: Throwable) {
                if (t is MalformedJsonException) {
                    skipValue(jr)
                } else if (t is IllegalStateException) {
                    skipValue(jr)
                } else if (t is NumberFormatException) {
                    skipValue(jr)
                } else if (t is IOException) {
                    skipValue(jr)
                } else {
                    skipValue(jr)
                }
            }
            return value
        }

        /**
         * Consumes at most the next value if one remains. An array or object is entered, every inner
         * element is skipped, and the matching close bracket is expected.
         */
        fun skipValue(`in`: JsonReader) {
            `in`.run {
                if (hasNext()) {
                    val jt = peek()
                    if (jt == JsonToken.STRING) {
                        nextString()
                    } else if (jt == JsonToken.BEGIN_ARRAY) {
                        `in`.beginArray()
                        while (`in`.hasNext()) skipValue(`in`)
                        `in`.endArray()
                    } else if (jt == JsonToken.BEGIN_OBJECT) {
                        `in`.beginObject()
                        while (`in`.hasNext()) skipValue(`in`)
                        `in`.endObject()
                    } else if (jt == JsonToken.END_ARRAY) {
                        `in`.endArray()
                    } else if (jt == JsonToken.END_OBJECT) {
                        `in`.endObject()
                    } else if (jt == JsonToken.NUMBER) {
                        // Numbers are read as text, so no numeric range or format conversion can
                        // throw while skipping.
                        nextString()
                    } else if (jt == JsonToken.BOOLEAN) {
                        nextBoolean()
                    } else if (jt == JsonToken.NAME) {
                        // A field name is consumed together with the value that follows it.
                        nextName()
                        skipValue(`in`)
                    } else if (jt == JsonToken.NULL) {
                        nextNull()
                    }
                }
            }
        }

    }
}
