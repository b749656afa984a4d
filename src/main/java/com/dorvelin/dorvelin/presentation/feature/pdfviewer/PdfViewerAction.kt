/*
 * Sealed with no subtypes, so no PDF viewer action can be built.
 */
package com.dorvelin.dorvelin.presentation.feature.pdfviewer

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface PdfViewerAction : UiAction
