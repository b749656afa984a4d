/*
 * A notification permission that can be checked and requested; supported unless overridden.
 */
package com.dorvelin.dorvelin.util

interface PlatformNotificationPermissionState {
    val isGranted: Boolean
    val isSupported: Boolean get() = true
    fun request()
}
