package com.dorvelin.dorvelin.core.analytics.model

/**
 * Deep link source values.
 */
object DeepLinkSource {
    /** From push notification tap */
    const val PUSH = "push"
    /** From app link (http:// or https://) */
    const val APP_LINK = "app_link"
    /** From a custom scheme */
    const val SCHEME = "scheme"
    /** From sharing a content link */
    const val SHARE = "share"
    /** From an announcement */
    const val ANNOUNCEMENT = "announcement"
    /** Unknown source */
    const val UNKNOWN = "unknown"

    /**
     * Detect source from a URL.
     */
    fun fromUrl(url: String): String = when {
        url.startsWith("https://") || url.startsWith("http://") -> APP_LINK
        else -> SCHEME
    }
}
