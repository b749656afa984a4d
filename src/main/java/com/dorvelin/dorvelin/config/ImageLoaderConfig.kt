/*
 * Configures Coil's ImageLoader so Uri loads go through the shared imageHttpClient, with a memory
 * cache, a disk cache under the app cache directory, network and disk caching enabled, and
 * crossfade on.
 */
package com.dorvelin.dorvelin.config

import android.content.Context
import coil3.ImageLoader
import coil3.Uri
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import coil3.network.ktor3.KtorNetworkFetcherFactory
import coil3.request.CachePolicy
import coil3.request.crossfade
import okio.Path
import okio.Path.Companion.toOkioPath

fun getAsyncImageLoader(context: Context): ImageLoader = ImageLoader.Builder(context)
    .components {
        // Passing a lambda defers access, so the lazy client is built only when the factory calls
        // it.
        add(
            KtorNetworkFetcherFactory(
                httpClient = { imageHttpClient }
            ),
            Uri::class
        )
    }
    .memoryCache {
        MemoryCache.Builder()
            .maxSizePercent(context, percent = 0.25)
            .build()
    }
    .diskCache {
        // With no cache directory this yields null and the loader runs without a disk cache.
        getCacheDir(context)?.let { cacheDir ->
            DiskCache.Builder()
                .directory(cacheDir)
                .maxSizeBytes(512L * 1024L * 1024L)
                .build()
        }
    }
    .networkCachePolicy(CachePolicy.ENABLED)
    .diskCachePolicy(CachePolicy.ENABLED)
    .crossfade(true)
    .build()

private fun getCacheDir(context: Context): Path? =
    context.cacheDir?.resolve("image_cache")?.toOkioPath()
