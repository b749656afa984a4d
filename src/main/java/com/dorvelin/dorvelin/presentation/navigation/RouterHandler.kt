/*
 * Bridges a Router's stream of Screens to a NavHostController: one coroutine collects each
 * destination in order and turns it into a navigation call. An optional suspend handler sees each
 * destination first and can consume it. Otherwise the loop waits until the controller's graph is
 * readable, then maps back-stack commands onto navigate options, and navigates to any other
 * Screens value directly.
 */
package com.dorvelin.dorvelin.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import com.dorvelin.dorvelin.util.SafeLogger
import kotlinx.coroutines.delay

@Composable
fun RouterHandler(
    navigator: NavHostController,
    router: Router,
    handleDestination: (suspend (Screens) -> Boolean)? = null
) {
    // Keyed on Unit, the effect starts once when the composable enters composition and is not
    // restarted on recomposition; leaving composition cancels the collection.
    LaunchedEffect(Unit) {
        router.collector.collect{ destination ->
            SafeLogger.d("RouterHandler", "Received destination: $destination")
            
            // Allow custom handling of navigation
            if (handleDestination?.invoke(destination) == true) {
                // Only an explicit true consumes the destination; false or a null handler falls
                // through to the built-in navigation below.
                SafeLogger.d("RouterHandler", "Destination handled by custom handler: $destination")
                return@collect
            }
            
            // Check if NavController graph is ready
            // Try to access graph safely - if it's not ready, we'll get an exception
            var isGraphReady = false
            var retryCount = 0
            val maxRetries = 100 // Wait up to 10 seconds (100 * 100ms)
            
            while (!isGraphReady && retryCount < maxRetries) {
                try {
                    // Reading graph throws while none is set, so the first read that returns marks
                    // it ready.
                    navigator.graph
                    isGraphReady = true
                } catch (e: Exception) {
                    SafeLogger.d("RouterHandler", "Waiting for NavController graph... (retry $retryCount)")
                    delay(100)
                    retryCount++
                }
            }
            
            if (!isGraphReady) {
                SafeLogger.e("RouterHandler", "NavController graph is still not ready after waiting. Cannot navigate to $destination")
                // The destination is dropped rather than queued; later destinations each get their
                // own wait.
                return@collect
            }
            
            try {
                when (destination) {
                    Screens.PopBackStack -> navigator.run {
                        // Only pop if we're not at the root
                        if (previousBackStackEntry != null) popBackStack()
                    }

                    is Screens.ClearBackStack -> navigator.navigate(destination.target) {
                        launchSingleTop = true
                        // Popping inclusively up to the graph's own id empties the whole back
                        // stack, leaving target as the only entry.
                        popUpTo(navigator.graph.id) {inclusive = true}
                    }
                    is Screens.KeepFirstBackStackAndClearOthers -> {
                        SafeLogger.d("RouterHandler", destination.target.toString())
                        navigator.navigate(destination.target) {
                            launchSingleTop = true
                            // With inclusive true, popUpToTarget is removed too; e.g. stack A,B,C
                            // with popUpToTarget B becomes A then target.
                            popUpTo(destination.popUpToTarget) { inclusive = true }
                        }
                    }
                    is Screens.OpenAndClearBackstack -> {
                        SafeLogger.d("RouterHandler", "OpenAndClearBackstack: ${destination.target}")
                        // backDestination first replaces the whole stack, then target is pushed on
                        // top, so going back from target lands on backDestination.
                        navigator.navigate(destination.backDestination) {
                            launchSingleTop = true
                            popUpTo(navigator.graph.id) {inclusive = true}
                        }
                        navigator.navigate(destination.target) {
                            launchSingleTop = true
                        }
                    }

                    is Screens.SwitchTab -> navigator.navigate(
                        destination.target,
                    ) {
                        // Saving state while popping to the start destination, then restoring it,
                        // keeps each tab's own stack across switches.
                        popUpTo(navigator.graph.startDestinationId) {
                            saveState = true
                        }
                        launchSingleTop = true
                        restoreState = true
                    }

                    // Default case: Any other Screen destination
                    else -> {
                        val currentDestination = navigator.currentDestination

                        // Check if we are currently at the Splash screen using hasRoute
                        val isCurrentlySplash = currentDestination != null &&
                                currentDestination.hasRoute(Screens.Splash::class)

                        // Check if the intended destination is Splash
                        val isTargetingSplash = destination == Screens.Splash

                        // Prevent duplicate navigation if already at Splash and targeting Splash
                        if (isCurrentlySplash && isTargetingSplash) {
                            SafeLogger.d("RouterHandler", "Already at Splash, skipping duplicate navigation")
                            return@collect
                        }

                        navigator.navigate(destination) {
                            // Leaving Splash removes it from the stack so back cannot return to
                            // it; e.g. Splash then Home leaves only Home.
                            if (isCurrentlySplash) {
                                popUpTo(Screens.Splash::class) { inclusive = true }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any navigate failure, such as an unknown route, is logged and swallowed so
                // collection continues with the next destination.
                SafeLogger.e("RouterHandler", "Error navigating to $destination", e)
            }
        }
    }
}
