/*
 * Creates a PDF viewer state inside composition and opens its source. It binds the open, save and
 * external-open effects, and closes the state when it is replaced or leaves composition.
 */
package com.velleto.kpdf_compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.velleto.kpdf_core.api.KPdfFactory
import com.velleto.kpdf_core.api.KPdfSource
import com.velleto.kpdf_core.api.KPdfViewerConfig
import com.velleto.kpdf_core.api.KPdfViewerState

@Composable
public fun rememberPdfViewerState(
    source: KPdfSource,
    config: KPdfViewerConfig =
        KPdfViewerConfig
            .builder()
            .build(),
): KPdfViewerState {
    // The factory result is remembered without keys, so it is made once per composition lifetime.
    val pdf = remember { KPdfFactory.create() }
    val state =
        remember(source, config, pdf) {
            pdf.viewerState(source, config)
        }
    // This open call runs in a coroutine again whenever the state or the source changes.
    LaunchedEffect(state, source) {
        state.open(source)
    }
    BindPdfOpenEffect(state)
    BindPdfSaveEffect(state)
    BindPdfExternalOpenEffect(state)

    DisposableEffect(state) {
        onDispose {
            state.close()
        }
    }
    return state
}
