/*
 * Pairs a PDF file path with a flag marking whether that file is temporary.
 */
package com.velleto.kpdf_core.repository

internal data class MaterializedPdfFile(
    val path: String,
    val temporary: Boolean,
)
