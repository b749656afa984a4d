package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

/**
 * Holds the conversation's own text fields and the nested Service data holder,
 * which carries pricing, scheduling, notice and category details.
 */
@Serializable
data class Conversations(
    val tId: String?,
    val title: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val id: String?,
    val type: String?
) {
    /**
     * Every field defaults to null, so decoding with kotlinx.serialization accepts a payload that
     * omits any key. The outer class gives no defaults, so its fields get no such fallback when a
     * key is missing.
     */
    @Serializable
    data class Service(
        val price: Int? = null,
        val duration: String? = null,
        val images: List<Image>? = null,
        val isLocationBased: Boolean? = null,
        val forms: List<Form>? = null,
        val isPaymentRequired: Boolean? = null,
        val isSpecial: Boolean? = null,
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
    )
}
