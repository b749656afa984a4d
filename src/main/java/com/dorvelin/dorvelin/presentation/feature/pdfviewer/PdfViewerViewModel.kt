/*
 * Handles the PDF viewer's user intents by logging each button click to analytics under the screen
 * name PdfViewerScreen. Only the back intent does more: it pops the navigation back stack after
 * the log call.
 */
package com.dorvelin.dorvelin.presentation.feature.pdfviewer

import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.presentation.navigation.popBackStack

internal class PdfViewerViewModel(
    private val analytics: AnalyticsManager,
) : BaseVM<PdfViewerUiState, PdfViewerIntent, PdfViewerAction>(
    initialState = PdfViewerUiState(),
) {

    override suspend fun onIntent(intent: PdfViewerIntent) {
        when (intent) {
            PdfViewerIntent.Back -> {
                analytics.logClick("PdfViewerScreen", "btn_back")
                appRouter.popBackStack()
            }

            // Save and open-with only record their click event here and leave the state unchanged.
            PdfViewerIntent.SaveClick -> {
                analytics.logClick("PdfViewerScreen", "btn_save_pdf")
            }

            PdfViewerIntent.OpenWithClick -> {
                analytics.logClick("PdfViewerScreen", "btn_open_with")
            }
        }
    }

}
