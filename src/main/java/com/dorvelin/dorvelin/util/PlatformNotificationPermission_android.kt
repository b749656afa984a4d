/*
 * This target gives no permission state: it returns null and ignores onGranted.
 */
package com.dorvelin.dorvelin.util

import androidx.compose.runtime.Composable

@Composable
fun rememberPlatformNotificationPermissionState(onGranted: () -> Unit): PlatformNotificationPermissionState? {
    return null
}
