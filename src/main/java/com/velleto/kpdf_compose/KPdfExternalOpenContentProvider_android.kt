package com.velleto.kpdf_compose

/**
 * MIME type for PDFs opened externally.
 */
internal const val KPdfExternalMimeType = "application/pdf"

/**
 * Directory name for PDFs opened externally.
 */
internal const val KPdfExternalOpenDirectory = "kpdf-external"
