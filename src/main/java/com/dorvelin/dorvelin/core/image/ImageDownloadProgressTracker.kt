package com.dorvelin.dorvelin.core.image

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Process-wide registry of in-flight image download progress, keyed by URL and by its stable key.
 *
 * Thread-safety: MutableStateFlow/compareAndSet ensures safe concurrent updates from IO threads.
 * Once the registry grows beyond MAX_TRACKED_ENTRIES, completed entries are evicted on the next report.
 */
object ImageDownloadProgressTracker {
    /** Size above which completed entries are evicted. */
    private const val MAX_TRACKED_ENTRIES = 64

    /** URL (and its stable key) -> latest download percentage (0..100). */
    private val _percentages = MutableStateFlow<Map<String, Int>>(emptyMap())
    val percentages = _percentages.asStateFlow()

    fun report(url: String, bytesDownloaded: Long, contentLength: Long?) {
        // No positive length means no percentage, and division by zero is never reached.
        if (contentLength == null || contentLength <= 0L) return
        // 512 of 2048 bytes gives 25; coerceIn caps overshoot at 100.
        val pct = ((bytesDownloaded.toFloat() / contentLength.toFloat()) * 100f)
            .toInt()
            .coerceIn(0, 100)
        val stableKey = stableKeyOf(url)
        val current = _percentages.value[url]
        // Compares only the exact URL entry; an unchanged value skips the copy and emission.
        if (current != pct) {
            var nextMap: Map<String, Int>
            // Use CAS loop to ensure atomic update even under concurrent reporting
            do {
                val oldMap = _percentages.value
                // Bound the map size: evict completed entries before adding new ones
                var workingMap = oldMap
                // Only entries at 100 are dropped, so in-flight downloads can keep the map above
                // the limit.
                if (workingMap.size > MAX_TRACKED_ENTRIES) {
                    workingMap = workingMap.filterValues { it < 100 }
                }
                // The stable-key copy lets a URL with another query find this progress; the latest
                // report wins that key.
                nextMap = workingMap + (url to pct) + (stableKey to pct)
            } while (!_percentages.compareAndSet(oldMap, nextMap))
        }
    }

    fun clear(url: String?) {
        if (url.isNullOrBlank()) return
        val stableKey = stableKeyOf(url)
        if (_percentages.value[url] != null || _percentages.value[stableKey] != null) {
            var nextMap: Map<String, Int>
            do {
                val oldMap = _percentages.value
                // Also hides progress from other URLs sharing the stable key.
                nextMap = oldMap - url - stableKey
            } while (!_percentages.compareAndSet(oldMap, nextMap))
        }
    }

    /** Returns a Flow of the download percentage for [url], or null when nothing is tracked for it. */
    fun percentFor(url: String?): Flow<Int?> {
        return percentages
            .map { it.lookup(url) }
            .distinctUntilChanged()
    }

    private fun Map<String, Int>.lookup(url: String?): Int? {
        if (url.isNullOrBlank()) return null
        return this[url] ?: this[stableKeyOf(url)]
    }

    /** Strips the query and fragment from [url] so variants of the same URL share one key. */
    private fun stableKeyOf(url: String): String {
        return url.substringBefore('?').substringBefore('#')
    }
}
