/*
 * Lets a Compose DisposableEffect remove a destination-changed listener from a NavHostController
 * when the effect is disposed, so the controller stops calling it.
 */
package com.dorvelin.dorvelin.presentation.navigation.appNavigation

import androidx.compose.runtime.DisposableEffectResult
import androidx.navigation.NavController
import androidx.navigation.NavHostController

class ListenerDisposable(
    private val navController: NavHostController,
    private val listener: NavController.OnDestinationChangedListener
) : DisposableEffectResult {
    override fun dispose() = navController.removeOnDestinationChangedListener(listener)
}
