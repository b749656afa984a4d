package com.velleto.kpdf_compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Preset content slots used by [KPdfViewer].
 */
internal object ComposableSingletonsKPdfViewer {

    /** Default loading content. */
    val loadingContent: @Composable () -> Unit = { KPdfDefaultLoadingContent() }

    /** Default message content, shown in the theme's error color. */
    val messageContent: @Composable (String) -> Unit = { message ->
        KPdfDefaultMessageContent(message, color = MaterialTheme.colorScheme.error)
    }
}
