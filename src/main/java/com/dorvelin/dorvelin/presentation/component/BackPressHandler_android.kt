/*
 * Android versions of the platform back hooks. Back presses go to the activity BackHandler, nav
 * back handling does nothing, and exitApp ends the process with status zero.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import kotlin.system.exitProcess

@Composable
fun PlatformBackHandler(enabled: Boolean, onBack: () -> Unit) {
    BackHandler(enabled, onBack)
}

@Composable
fun PlatformNavBackHandler(navController: NavHostController) {
    // No-op on Android.
}

fun exitApp() {
    exitProcess(0)
}
