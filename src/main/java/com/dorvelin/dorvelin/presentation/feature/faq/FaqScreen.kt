/*
 * Injects the FAQ view model through Koin, collects its state and renders FaqContent, sending
 * search text and support taps to sendIntent as intents and back presses to onAppBackPressed.
 */
package com.dorvelin.dorvelin.presentation.feature.faq

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.dorvelin.dorvelin.presentation.feature.faq.component.FaqContent
import org.koin.compose.koinInject

@Composable
fun FaqScreen(viewModel: FaqViewModel = koinInject()) {
    // Each new uiState value recomposes this screen with it.
    val state by viewModel.uiState.collectAsState()
    FaqContent(
        state = state,
        onIntent = viewModel::sendIntent,
        onBackClick = { viewModel.onAppBackPressed() },
        onQueryChange = { query ->
            viewModel.sendIntent(FaqIntent.Search(query))
        },
        onSupportClick = { viewModel.sendIntent(FaqIntent.NavigateToSupport) }
    )
}
