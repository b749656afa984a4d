/*
 * Shows the service form by taking a FormViewModel from Koin for the given serviceId, collecting
 * its UI state and passing it to FormContent. User events in FormContent are turned into
 * FormIntents sent back to the view model. One effect asks the view model to check for duplicate
 * orders when the screen opens. A second effect listens for one-off actions and uses the
 * remembered grid and snackbar states to scroll to a field or show a message.
 */
package com.dorvelin.dorvelin.presentation.feature.form

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import com.dorvelin.dorvelin.presentation.feature.form.component.FormContent

import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
fun FormScreen(serviceId: String, viewModel: FormViewModel = koinInject { parametersOf(serviceId) }) {
    val state by viewModel.uiState.collectAsState()
    // Remembered so the effect below and FormContent share one host across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    val gridState = rememberLazyGridState()

    // The Unit key makes this run only once each time the screen enters composition.
    LaunchedEffect(Unit) {
        viewModel.sendIntent(FormIntent.CheckDuplicateOrders)
    }

    // Bridge ViewModel's actions to UI side effects (grid scroll, snackbar)
    LaunchedEffect(viewModel) {
        viewModel.actions.collect { action ->
            when (action) {
                is FormAction.ScrollToField -> {
                    val uiState = viewModel.uiState.value
                    // Leaves only this action when no form is loaded; collection keeps running.
                    val form = uiState.form ?: return@collect
                    val fields = form.fields.orEmpty()
                    // An empty key means the first key in fieldErrors.
                    val targetKey = action.key.ifEmpty { uiState.fieldErrors.keys.firstOrNull() }
                    // If no field has that key, this falls back to the first field listed with an
                    // error.
                    val targetIndex = fields.indexOfFirst { it.key == targetKey }
                        .takeIf { it >= 0 }
                        ?: fields.indexOfFirst { uiState.fieldErrors.containsKey(it.key ?: "") }
                    if (targetIndex >= 0) {
                        // Two leading grid items, plus one more while an error message is shown
                        val skipItems = if (uiState.errorMessage != null) 1 else 0
                        // With an error message shown and a target index of 2, this gives 1 + 1 +
                        // 1 + 2 = 5.
                        val gridIndex = 1 + skipItems + 1 + targetIndex
                        gridState.animateScrollToItem(gridIndex)
                    }
                }
                is FormAction.ShowMessage -> snackbarHostState.showSnackbar(message = action.message)
            }
        }
    }

    FormContent(
        state = state,
        snackbarHostState = snackbarHostState,
        gridState = gridState,
        onIntent = viewModel::sendIntent,
        onBackClick = { viewModel.onAppBackPressed() },
        onFieldChange = { key, value -> viewModel.sendIntent(FormIntent.UpdateField(key, value)) },
        onRetryUpload = { key -> viewModel.sendIntent(FormIntent.RetryUpload(key)) },
        onRetryLoadProvinces = { viewModel.sendIntent(FormIntent.RetryLoadProvinces) },
    )
}
