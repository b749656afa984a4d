package com.dorvelin.dorvelin.domain.feature.conversation.model

import com.dorvelin.dorvelin.domain.utils.SafeFormListSerializer
import com.dorvelin.dorvelin.domain.utils.SafeImageListSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property here and in the nested Service and Form is nullable with a null default, so a
 * missing or explicit-null key decodes to null instead of failing the whole payload. Callers must
 * handle null for each field. In Service, availableFrom alone reads the snake_case key
 * "available_from"; all other keys match their property names.
 */
@kotlinx.serialization.Serializable
data class Conversations(
    val title: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val id: String? = null
) {
    /**
     * Service model
     */
    @kotlinx.serialization.Serializable
    data class Service(
        val price: Int? = null,
        val duration: String? = null,
        // Tolerant list decoding: malformed image entries don't fail the whole service
        @Serializable(with = SafeImageListSerializer::class)
        val images: List<String>? = null,
        val isLocationBased: Boolean? = null,
        // Tolerant list decoding: malformed form entries don't fail the whole service
        @Serializable(with = SafeFormListSerializer::class)
        val forms: List<Form>? = null,
        val isPaymentRequired: Boolean? = null,
        val isSpecial: Boolean? = null,
        @SerialName("available_from")
        val availableFrom: String? = null,
        val type: String? = null,
        val id: String? = null,
        val title: String? = null,
        val cost: Int? = null,
        val benefit: Int? = null,
        val createdAt: String? = null,
        val updatedAt: String? = null,
        val category: String? = null,
        val autoInvoiceEnabled: Boolean? = null,
        val isNoticeEnabled: Boolean? = null,
        val noticeText: String? = null,
        val noticeImage: String? = null
    ) {
        /**
         * Form model
         */
        @kotlinx.serialization.Serializable
        data class Form(
            val id: String? = null,
            val title: String? = null,
            val description: String? = null,
            val fields: List<Field?>? = null,
            val createdAt: String? = null,
            val updatedAt: String? = null
        )
    }
}
