@file:JvmName("WebPlatformKt")

package com.dorvelin.dorvelin.util

actual fun getPlatformType(): PlatformType = PlatformType.ANDROID

actual fun isAndroidBrowser(): Boolean = false

actual fun openUrlInNewTab(url: String) = Unit

/**
 * This is always null because setInstallPromoDismissedAt stores nothing here.
 */
actual fun getInstallPromoDismissedAt(): Long? = null

actual fun setInstallPromoDismissedAt(epochMillis: Long) = Unit
