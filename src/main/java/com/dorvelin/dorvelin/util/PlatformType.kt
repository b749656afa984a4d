package com.dorvelin.dorvelin.util

/**
 * Kind of platform, checked through the extension functions.
 */
enum class PlatformType {
    ANDROID,
    IOS,
    JVM,
    WEB_JS,
    WEB_WASM,
}
