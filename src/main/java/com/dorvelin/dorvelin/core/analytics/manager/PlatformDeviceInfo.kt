package com.dorvelin.dorvelin.core.analytics.manager

import android.os.Build

/**
 * Android device-info fields, built once from android.os.Build.
 */
object PlatformDeviceInfo {
    val platformName: String = "android"
    val model: String = "${Build.MANUFACTURER} ${Build.MODEL}"
    /**
     * Example: release "14" on SDK 34 gives "Android 14 (API 34)".
     */
    val osVersion: String = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
}
