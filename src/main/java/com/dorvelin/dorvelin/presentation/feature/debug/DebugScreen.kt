/*
 * Renders the debug screen by collecting the view model's UI state into DebugContent and sending
 * user intents back through sendIntent. One-shot actions from the view model are shown as snackbar
 * messages, and the back button pops the app navigation router.
 */
package com.dorvelin.dorvelin.presentation.feature.debug

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.dorvelin.dorvelin.di.Routs
import com.dorvelin.dorvelin.presentation.feature.debug.component.DebugContent
import com.dorvelin.dorvelin.presentation.navigation.Router
import com.dorvelin.dorvelin.presentation.navigation.popBackStack
import com.dorvelin.dorvelin.util.toEnglishDigits
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.debug_copied_toast
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.koin.compose.koinInject
import org.koin.core.qualifier.named

@Composable
fun DebugScreen(
    viewModel: DebugViewModel = koinInject(),
) {
    val uiState = viewModel.uiState.collectAsState()
    // The AppNavigation qualifier selects which named Router back navigation acts on.
    val router = koinInject<Router>(qualifier = named(Routs.AppNavigation))

    // This scope is tied to the composition, so a pending popBackStack is cancelled if the screen
    // leaves.
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on viewModel, so collection restarts only when a different view model instance is
    // supplied.
    LaunchedEffect(viewModel) {
        viewModel.actions.collect { action ->
            when (action) {
                is DebugAction.CopiedToClipboard -> {
                    val message = getString(
                        Res.string.debug_copied_toast,
                        action.count.toString().toEnglishDigits()
                    )
                    // showSnackbar suspends until the snackbar is dismissed, so later actions wait
                    // in this collector.
                    snackbarHostState.showSnackbar(message = message)
                }
            }
        }
    }

    DebugContent(
        uiState = uiState.value,
        onIntent = viewModel::sendIntent,
        onBackClick = { scope.launch { router.popBackStack() } },
        snackbarHostState = snackbarHostState,
    )
}
