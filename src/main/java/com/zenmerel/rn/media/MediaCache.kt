/*
 * Holds at most one disk cache for the process and wraps HTTP data-source factories so that reads
 * go through it when it exists.
 */
package com.zenmerel.rn.media

import android.content.Context
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

@UnstableApi
object MediaCache {
    private var cache: SimpleCache? = null
    fun initCache(context: Context, maxSize: Int) {
        // Only the first call with a positive size builds the cache; later calls, and sizes of
        // zero or less, leave it unchanged.
        if (cache == null && maxSize > 0) {
            // maxSize is in megabytes: 100 gives an evictor limit of 104,857,600 bytes, and least
            // recently used data is removed first.
            cache =
                SimpleCache(
                    File(context.cacheDir, "RNVCache"),
                    LeastRecentlyUsedCacheEvictor(maxSize * 1024L * 1024L),
                    StandaloneDatabaseProvider(context),
                )
        }
    }

    /**
     * Without a cache, the factory is returned unwrapped.
     */
    fun wrapWithCache(factory: HttpDataSource.Factory): DataSource.Factory =
        cache?.let {
            CacheDataSource.Factory().setCache(it).setUpstreamDataSourceFactory(factory)
        } ?: factory
}
