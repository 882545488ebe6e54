/*
 * Glide model loader that sends every String model to AKDecryptDataFetcher. The whole string,
 * either an http URL or a JSON description of an encrypted image, serves as the cache key. Factory
 * is what gets registered with Glide. It builds a fresh stateless loader for each request and has
 * nothing to release on teardown.
 */
package com.zenmerel.thing.cloud.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

internal class AKDecryptModelLoader : ModelLoader<String, InputStream> {

    /**
     * Accepts every String, so once registered, this loader takes all string models it is offered.
     */
    override fun handles(model: String): Boolean {
        return true
    }

    override fun buildLoadData(
        model: String, width: Int, height: Int, options: Options
    ): ModelLoader.LoadData<InputStream> {
        // ObjectKey over the full model string means identical URLs or identical JSON share a
        // cache entry, while any field change gives a new entry.
        return ModelLoader.LoadData<InputStream>(ObjectKey(model), AKDecryptDataFetcher(model))
    }

    internal class Factory : ModelLoaderFactory<String, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
            return AKDecryptModelLoader()
        }

        override fun teardown() {
        }
    }
}
