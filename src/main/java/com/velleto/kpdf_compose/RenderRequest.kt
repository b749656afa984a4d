package com.velleto.kpdf_compose

/**
 * Data class equality lets two requests with equal sizes compare equal.
 */
internal data class RenderRequest(
    val width: Int,
    val height: Int,
)
