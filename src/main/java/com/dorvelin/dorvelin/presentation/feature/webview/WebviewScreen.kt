/*
 * Shows a web page by collecting the view model's UI state and passing it, with the given URL and
 * title, to WebviewContent. Each callback from WebviewContent is wrapped in a matching
 * WebviewIntent and sent to the view model. When the screen leaves composition, it calls the
 * foreground monitor's onAppForeground.
 */
package com.dorvelin.dorvelin.presentation.feature.webview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.dorvelin.dorvelin.core.lifecycle.AppForegroundMonitor
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent
import com.dorvelin.dorvelin.presentation.feature.webview.component.WebviewContent
import org.koin.compose.koinInject

@Composable
fun WebviewScreen(
    viewModel: WebviewViewModel = koinInject(),
    appForegroundMonitor: AppForegroundMonitor = koinInject(),
    url: String,
    title: String
) {
    val state by viewModel.uiState.collectAsState()
    // Keyed on Unit, so the effect is set up once per entry into composition and its dispose block
    // runs only when the screen leaves, not on each recomposition.
    DisposableEffect(Unit) {
        onDispose {
            // Re-emit the foreground signal when leaving the webview
            appForegroundMonitor.onAppForeground()
        }
    }
    WebviewContent(
        url = url,
        title = title,
        state = state,
        onAnnouncementIntent = { action: AnnouncementUiIntent ->
            viewModel.sendIntent(WebviewIntent.Announcement(action))
        },
        onLoadingChanged = { isLoading: Boolean ->
            viewModel.sendIntent(WebviewIntent.LoadingStateChanged(isLoading))
        },
        onPageError = { message: String ->
            viewModel.sendIntent(WebviewIntent.PageError(message))
        },
        onJsDiagnostics = { report: WebviewJsReport ->
            viewModel.sendIntent(WebviewIntent.JsDiagnostics(report))
        },
        onBack = { viewModel.sendIntent(WebviewIntent.Back) },
    )
}
