/*
 * Makes leaving the root screen take two back presses. The first press sets a flag and shows a
 * short snackbar. A second press while the flag is still set calls onExit. The flag is cleared
 * again once that snackbar is dismissed. The handler is enabled only on non-web platforms and only
 * when the nav back stack has no previous entry.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController

import com.dorvelin.dorvelin.util.getPlatformType
import com.dorvelin.dorvelin.util.isWeb

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.press_again_to_exit

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.stringResource

@Composable
fun BackPressHandler(
    navController: NavHostController,
    snackbarHostState: SnackbarHostState,
    onExit: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // Kept across recompositions so the first press is still remembered when the second one
    // arrives.
    val backPressedOnce = remember { mutableStateOf(false) }
    val currentEntry = navController.currentBackStackEntryFlow
        .collectAsState(initial = navController.currentBackStackEntry)
    // Keyed on the current back-stack entry, so canExit is rebuilt and checked again after each
    // navigation.
    val canExit = remember(currentEntry.value) {
        derivedStateOf { navController.previousBackStackEntry == null }
    }
    val message = stringResource(Res.string.press_again_to_exit)

    // Determina se deve usar back gesture
    val enabled = remember {
        !isWeb(getPlatformType())
    }

    // backPressedOnce is not a key because the lambda reads its value at call time.
    val onBack: () -> Unit =
        remember(onExit, scope, snackbarHostState, message) {
            {
                if (backPressedOnce.value) {
                    onExit()
                } else {
                    // The flag is set before the snackbar coroutine starts, so a quick second
                    // press already exits.
                    backPressedOnce.value = true
                    scope.launch {
                        val res = snackbarHostState.showSnackbar(
                            message = message,
                            withDismissAction = false,
                            duration = SnackbarDuration.Short
                        )
                        // Only a dismissal clears the flag, so a press while the message is still
                        // showing exits.
                        if (res == SnackbarResult.Dismissed) {
                            backPressedOnce.value = false
                        }
                    }
                }
            }
        }

    // Use platform-specific back handler
    PlatformBackHandler(enabled = enabled && canExit.value, onBack= onBack)
}
