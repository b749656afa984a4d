/*
 * Provides one process-wide disk cache for media, built on first use and shared by every data
 * source factory handed out. Each factory reads from this cache and fills it from the default
 * upstream source on a miss.
 */
package com.dorvelin.dorvelin.presentation.player

import android.content.Context
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

@OptIn(UnstableApi::class)
internal object MediaCache {
    private const val CACHE_DIR_NAME = "media_cache"
    /**
     * 300 × 1024 × 1024 = 314,572,800 bytes; past this, the least recently used entries are
     * evicted.
     */
    private const val MAX_CACHE_BYTES = 300L * 1024L * 1024L

    @Volatile
    private var cache: SimpleCache? = null

    fun dataSourceFactory(context: Context): DataSource.Factory {
        return CacheDataSource.Factory()
            .setCache(cache(context))
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context.applicationContext))
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    private fun cache(context: Context): SimpleCache {
        // Double-checked locking: the volatile read skips the lock once the cache exists. The
        // second check inside the lock stops two threads from building separate SimpleCache
        // instances on the same directory.
        return cache ?: synchronized(this) {
            cache ?: run {
                val applicationContext = context.applicationContext
                SimpleCache(
                    File(applicationContext.cacheDir, CACHE_DIR_NAME),
                    LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES),
                    StandaloneDatabaseProvider(applicationContext)
                ).also { cache = it }
            }
        }
    }
}
