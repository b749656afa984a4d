package com.dorvelin.dorvelin.core.deeplink

object AppLinkAdapter {
    /**
     * Adapts a raw platform URL (like Android App Links) into the relative deep link path.
     * Example: "https://app.sample-host.example/shared-context/123" -> "dorvelin://shared-context/123"
     */
    fun adapt(url: String): String {
        return when {
            url.startsWith("https://app.sample-host.example/") -> {
                url.replaceFirst("https://app.sample-host.example/", "dorvelin://")
            }
            url == "https://app.sample-host.example" -> {
                "dorvelin://"
            }
            url.startsWith("https://app.sample-host.example") -> {
                url.replaceFirst("https://app.sample-host.example", "dorvelin://")
            }
            else -> url
        }
    }
}
