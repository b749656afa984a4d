package com.velleto.kpdf_core.api

/**
 * Zoom limits and steps of a viewer. Built with [builder]; equal settings give equal configs, so a
 * config rebuilt on recomposition keeps the remembered viewer state.
 */
data class KPdfViewerConfig(
    val minZoom: Float = 1f,
    val maxZoom: Float = 4f,
    val doubleTapZoom: Float = 2f,
    val zoomStep: Float = 0.25f,
) {
    class Builder {
        private var config = KPdfViewerConfig()

        fun minZoom(value: Float) = apply { config = config.copy(minZoom = value) }
        fun maxZoom(value: Float) = apply { config = config.copy(maxZoom = value) }
        fun doubleTapZoom(value: Float) = apply { config = config.copy(doubleTapZoom = value) }
        fun zoomStep(value: Float) = apply { config = config.copy(zoomStep = value) }

        fun build(): KPdfViewerConfig = config
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}
