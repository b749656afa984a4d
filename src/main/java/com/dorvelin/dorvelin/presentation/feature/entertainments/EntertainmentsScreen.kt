/*
 * Resolves the view model from Koin unless one is passed, turns its state into Compose state, and
 * forwards it with the intent sender to the stateless content.
 */
package com.dorvelin.dorvelin.presentation.feature.entertainments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.dorvelin.dorvelin.presentation.feature.entertainments.component.EntertainmentsContent
import org.koin.compose.koinInject

@Composable
fun EntertainmentsScreen(
    viewModel: EntertainmentsViewModel = koinInject(),
    onOpenDrawer: () -> Unit = {},
) {
    // Each new state value recomposes the content below.
    val state by viewModel.uiState.collectAsState()
    EntertainmentsContent(
        uiState = state,
        onIntent = viewModel::sendIntent,
        onOpenDrawer = onOpenDrawer,
    )
}
