/*
 * The three user intents of the PDF viewer: going back, open-with and save.
 */
package com.dorvelin.dorvelin.presentation.feature.pdfviewer

import com.dorvelin.dorvelin.core.architecture.UiIntent

sealed interface PdfViewerIntent : UiIntent {
    data object Back : PdfViewerIntent
    data object OpenWithClick : PdfViewerIntent
    data object SaveClick : PdfViewerIntent
}
