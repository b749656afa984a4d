package com.dorvelin.dorvelin.util

/**
 * Kind of platform, checked through isWeb, isAndroid, isIos and isJvm.
 */
enum class PlatformType {
    ANDROID,
    IOS,
    JVM,
    WEB_JS,
    WEB_WASM,
}

val platformType: PlatformType
    get() = getPlatformType()
