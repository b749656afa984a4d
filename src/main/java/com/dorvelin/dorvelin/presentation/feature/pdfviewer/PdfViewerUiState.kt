/*
 * PDF viewer screen state: a loading flag and optional error message.
 */
package com.dorvelin.dorvelin.presentation.feature.pdfviewer

import com.dorvelin.dorvelin.core.architecture.UiState

data class PdfViewerUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
) : UiState
