package com.dorvelin.dorvelin.util

/**
 * Both web targets, JS and Wasm, count as web.
 */
fun PlatformType.isWeb(): Boolean {
    return this == PlatformType.WEB_JS || this == PlatformType.WEB_WASM
}

fun PlatformType.isAndroid(): Boolean {
    return this == PlatformType.ANDROID
}

fun PlatformType.isIos(): Boolean {
    return this == PlatformType.IOS
}

fun PlatformType.isJvm(): Boolean {
    return this == PlatformType.JVM
}
