package com.velleto.kpdf_core.api

/**
 * Platform-agnostic view of a rendered page image's dimensions.
 */
interface KPdfPageImage {
    /**
     * Implemented by KPdfPageBitmap, so callers can size pages without KPlatformImage.
     */
    val width: Int
    val height: Int
}
