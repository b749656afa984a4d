/*
 * Gives composables a controller for microphone permission. Web and desktop builds are treated as
 * always granted and get a request lambda that does nothing. Other platforms read the real
 * record-audio permission state, report it through the callbacks and expose a lambda that prompts
 * the user.
 */
package com.dorvelin.dorvelin.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.mohamedrejeb.calf.permissions.Permission
import com.mohamedrejeb.calf.permissions.PermissionStatus
import com.mohamedrejeb.calf.permissions.rememberPermissionState

@Composable
fun rememberRecordAudioPermissionController(
    onPermissionGranted: () -> Unit = { },
    onPermissionDenied: () -> Unit = { }
): RecordAudioPermissionController {
    return when(getPlatformType()){
        PlatformType.WEB_WASM,PlatformType.WEB_JS,PlatformType.JVM ->{
            // Keyed on Unit, so onPermissionGranted fires once each time this branch enters
            // composition, not on every recomposition.
            LaunchedEffect(Unit) {
                onPermissionGranted()
            }
            RecordAudioPermissionController(
                hasPermission = true,
                requestPermissionLambda = { }
            )
        }
        else->{
            val permissionState = rememberPermissionState(
                permission = Permission.RecordAudio
            )
            // Reruns whenever the status changes, so a status that starts out not granted reports
            // a denial before any request is made.
            LaunchedEffect(permissionState.status) {
                if (permissionState.status is PermissionStatus.Granted) {
                    onPermissionGranted()
                } else {
                    onPermissionDenied()
                }
            }
            return RecordAudioPermissionController(
                hasPermission = permissionState.status is PermissionStatus.Granted,
                requestPermissionLambda = {
                    permissionState.launchPermissionRequest()
                }
            )
        }
    }
}
