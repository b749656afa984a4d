/*
 * Checks a PlatformType; isWeb accepts both the JS and Wasm web targets.
 */
package com.dorvelin.dorvelin.util

fun isWeb(type: PlatformType): Boolean {
    return type == PlatformType.WEB_JS || type == PlatformType.WEB_WASM
}

fun isAndroid(type: PlatformType): Boolean {
    return type == PlatformType.ANDROID
}

fun isIos(type: PlatformType): Boolean {
    return type == PlatformType.IOS
}

fun isJvm(type: PlatformType): Boolean {
    return type == PlatformType.JVM
}
