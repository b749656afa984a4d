/*
 * Holds one service listed under a category, decoded with kotlinx.serialization; every property
 * defaults to null, so a JSON object lacking any key still decodes.
 */
package com.dorvelin.dorvelin.domain.feature.categories.model

import com.dorvelin.dorvelin.domain.feature.services.model.ServiceImage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only categoryId and availableFrom read snake_case keys; others, such as isPaymentRequired,
 * expect their exact property name.
 */
@Serializable
data class CategoryService(
    val id: String? = null,
    val title: String? = null,
    @SerialName("category_id") val categoryId: String? = null,
    val price: Int? = null,
    val duration: String? = null,
    val images: List<ServiceImage>? = null,
    val forms: List<String>? = null,
    val isPaymentRequired: Boolean? = null,
    val isSpecial: Boolean? = null,
    @SerialName("available_from") val availableFrom: String? = null,
    val type: String? = null,
    val isFree: Boolean? = null
)
