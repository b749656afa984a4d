package com.velleto.kpdf_compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import com.velleto.kpdf_core.api.KPdfViewerState
import kotlinx.coroutines.flow.collectLatest

/**
 * Binds [state]'s [save requests][KPdfViewerState.saveRequests] to the platform
 * save launcher for the lifetime of this composition. Each request is handed to
 * the launcher and the resulting [KPdfSaveResult] is forwarded to
 * [KPdfViewerState.onSaveResult] of the most recent state.
 */
@Composable
fun BindPdfSaveEffect(state: KPdfViewerState) {
    val launcher = rememberPdfSaveLauncher()
    // The result callback can arrive after launch returns, so it reads the latest state rather
    // than the captured one.
    val currentState = rememberUpdatedState(state)
    // Collection restarts whenever the state or the launcher changes.
    LaunchedEffect(state, launcher) {
        state.saveRequests.collectLatest { request ->
            launcher.launch(request) { result ->
                currentState.value.onSaveResult(request.requestId, result)
            }
        }
    }
}
