/*
 * Holds one service flattened from a network category, with non-null ids and with its images and
 * forms already encoded as JSON for the cache.
 */
package com.dorvelin.dorvelin.data.feature.categories.repository

data class ProcessedService(
    val id: String,
    val categoryId: String,
    val title: String?,
    val price: Int?,
    val duration: String?,
    val isPaymentRequired: Boolean?,
    val isSpecial: Boolean?,
    val availableFrom: String?,
    val type: String?,
    val imagesJson: String?,
    val formsJson: String?
)
