/*
 * Holds one service record for kotlinx.serialization, where each property is nullable and defaults
 * to null, so a key absent from the input decodes as null instead of raising an error.
 */
package com.dorvelin.dorvelin.domain.feature.services.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys use the Kotlin property names except the three marked with SerialName, which read
 * category_id, available_from and __v into categoryId, availableFrom and v; images and noticeImage
 * reuse ServiceImage.
 */
@Serializable
data class Service(
    val id: String? = null,
    val name: String? = null,
    val title: String? = null,
    val description: String? = null,
    val images: List<ServiceImage>? = null,
    val forms: List<ServiceForm>? = null,

    @SerialName("category_id")
    val categoryId: String? = null,

    val price: Int? = null,
    val duration: String? = null,
    val isPaymentRequired: Boolean? = null,
    val isSpecial: Boolean? = null,

    val type: String? = null,
    val noticeType: String? = null,
    val isNoticeEnabled: Boolean? = null,
    val noticeText: String? = null,
    val noticeImage: ServiceImage? = null,

    val autoInvoiceEnabled: Boolean? = null,

    @SerialName("available_from")
    val availableFrom: String? = null,

    val cost: Int? = null,
    val benefit: Int? = null,
    val isEnabled: Boolean? = null,
    val isActive: Boolean? = null,
    val dialogue: String? = null,
    val isLocationBased: Boolean? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,

    @SerialName("__v")
    val v: Int? = null,


    val isFree: Boolean? = null
)
