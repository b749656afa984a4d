/*
 * Connects the splash view model to its stateless content. State is collected into a plain value,
 * and the retry callback is turned into a Retry intent.
 */
package com.dorvelin.dorvelin.presentation.feature.splash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.dorvelin.dorvelin.presentation.feature.splash.component.SplashContent
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.koin.compose.koinInject

@Composable
fun SplashScreen(
    viewModel: SplashViewModel = koinInject()
) {
    val uiState = viewModel.uiState.collectAsState().value
    SplashContent(
        uiState = uiState,
        onRetry = { viewModel.sendIntent(SplashIntent.Retry) },
    )
}

@Composable
@Preview
private fun SplashScreenPreview() {
    // The preview relies on the default koinInject argument, so it needs a Koin container that
    // supplies SplashViewModel.
    SplashScreen()
}
