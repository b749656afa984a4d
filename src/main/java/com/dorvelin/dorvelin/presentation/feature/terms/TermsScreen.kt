/*
 * Connects the terms view model, injected by Koin by default, to TermsContent by collecting its
 * state and forwarding callbacks.
 */
package com.dorvelin.dorvelin.presentation.feature.terms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.dorvelin.dorvelin.presentation.feature.terms.component.TermsContent
import org.koin.compose.koinInject

@Composable
fun TermsScreen(model: TermsViewModel = koinInject()) {
    val state by model.uiState.collectAsState()
    // Remembered per model, so each recomposition passes the same lambda instances instead of new
    // ones.
    val onIntent = remember(model) { model::sendIntent }
    val onBack: () -> Unit = remember(model) { { model.onAppBackPressed() } }

    TermsContent(
        state = state,
        onIntent = onIntent,
        onBackClick = onBack,
    )
}
