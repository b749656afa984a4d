package com.velleto.kpdf_core.api

import com.velleto.kpdf_core.repository.KPdfRepository
import com.velleto.kpdf_core.repository.KPdfRepositoryImpl

/** Entry point: [create] one, then make a [viewerState] per document shown. */
class KPdfFactory internal constructor(
    private val repository: KPdfRepository,
) {
    fun viewerState(source: KPdfSource, config: KPdfViewerConfig = KPdfViewerConfig()): KPdfViewerState =
        KPdfViewerState(repository, source, config)

    companion object {
        fun create(): KPdfFactory = KPdfFactory(KPdfRepositoryImpl())
    }
}
