package com.dorvelin.dorvelin.presentation.component

/**
 * Data class representing clickable text configuration.
 */
data class ClickAbleTextData(
    val fullText: String,
    val clickablePart: String,
    val coloredPart: String? = null
)
