@file:JvmName("WebPlatformKt")

package com.dorvelin.dorvelin.util

fun getPlatformType(): PlatformType = PlatformType.ANDROID

fun isAndroidBrowser(): Boolean = false

fun openUrlInNewTab(url: String) = Unit

/**
 * This is always null because setInstallPromoDismissedAt stores nothing here.
 */
fun getInstallPromoDismissedAt(): Long? = null

fun setInstallPromoDismissedAt(epochMillis: Long) = Unit
