/*
 * Shows the system notification permission request once, when this composable first enters
 * composition, then calls one of the two callbacks each time the observed permission status
 * changes.
 */
package com.dorvelin.dorvelin.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.mohamedrejeb.calf.permissions.Permission
import com.mohamedrejeb.calf.permissions.isGranted
import com.mohamedrejeb.calf.permissions.rememberPermissionState

@Composable
fun RequestNotificationPermission(
    onPermissionGranted: () -> Unit = {},
    onPermissionDenied: () -> Unit = {},
) {
    val permissionState = rememberPermissionState(Permission.Notification)

    LaunchedEffect(Unit) {
        permissionState.launchPermissionRequest()
    }

    // Also runs on first composition with the starting status, so onPermissionDenied can fire
    // before the user has answered the request.
    LaunchedEffect(permissionState.status) {
        if (permissionState.status.isGranted) {
            onPermissionGranted()
        } else {
            onPermissionDenied()
        }
    }
}
