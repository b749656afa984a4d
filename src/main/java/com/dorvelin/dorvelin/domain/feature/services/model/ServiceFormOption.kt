package com.dorvelin.dorvelin.domain.feature.services.model

/**
 * One choice of a select, radio or checkbox field: label is shown, value is submitted.
 */
data class ServiceFormOption(
    val label: String,
    val value: String,
)
