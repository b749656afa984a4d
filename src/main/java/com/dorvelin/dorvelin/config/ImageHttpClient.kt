/*
 * Builds the shared Ktor client for image downloads: a plugin hooks each request, keeps its URL
 * and registers a listener that forwards downloaded byte counts to ImageDownloadProgressTracker
 * under that URL.
 */
package com.dorvelin.dorvelin.config

import com.dorvelin.dorvelin.core.image.ImageDownloadProgressTracker
import io.ktor.client.HttpClient
import io.ktor.client.content.ProgressListener
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.api.createClientPlugin

// Single lazily-created client instance.
// The client is used with the Ktor network fetcher in the Coil image loader.
val imageHttpClient: HttpClient by lazy {
    createImageHttpClient()
}

private val ImageDownloadProgressPlugin = createClientPlugin("ImageDownloadProgress") {
    onRequest { builder, _ ->
        val url = builder.url.buildString()

        // The URL is read once before sending, so every report for a request shares one key;
        // contentLength may be null when the size is unknown.
        builder.onDownload(object : ProgressListener {
            override suspend fun onProgress(bytesSentTotal: Long, contentLength: Long?) {
                ImageDownloadProgressTracker.report(
                    url = url,
                    bytesDownloaded = bytesSentTotal,
                    contentLength = contentLength
                )
            }
        })
    }
}

private fun createImageHttpClient(): HttpClient = HttpClient {
	install(ImageDownloadProgressPlugin)
	install(HttpTimeout) {
		// requestTimeoutMillis covers the whole call, so a full image must arrive within 60
		// seconds.
		val timeoutMillis = 60_000L
		requestTimeoutMillis = timeoutMillis
		connectTimeoutMillis = timeoutMillis
		socketTimeoutMillis = timeoutMillis
	}
}
