package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property defaults to null, so a JSON key that is absent decodes as null instead of
 * failing. The private fields are still read and written by the serializer.
 */
@Serializable
class ConversationDetail {
    private val user: User? = null

    private val order: Order? = null

    private val service: Service? = null

    private val createdAt: String? = null
    private val updatedAt: String? = null
    private val id: String? = null
    private val status: String? = null

    @Serializable
    class Service {
        private val price: Int? = null
        private val duration: String? = null

        private val images: List<String>? = null
        private val forms: List<Form>? = null

        private val isPaymentRequired: Boolean? = null
        private val isSpecial: Boolean? = null
        private val availableFrom: String? = null
        private val type: String? = null
        private val id: String? = null
        private val title: String? = null
        private val cost: Int? = null
        private val benefit: Int? = null
        private val createdAt: String? = null
        private val updatedAt: String? = null
        private val category: String? = null
        private val isLocationBased: Boolean? = null
        private val description: String? = null

        private val isNoticeEnabled: Boolean? = null
        private val noticeText: String? = null
        private val noticeImage: String? = null
        private val autoInvoiceEnabled: Boolean? = null
    }

    /**
     * Here user and service are plain strings, not the nested objects, and data keeps arbitrary
     * JSON unparsed. paymentStatus_2 has no backing field, so it is never serialized and is
     * recomputed from paymentStatus on every read.
     */
    @Serializable
    data class Order(
        val user: String? = null,
        val service: String? = null,
        val formId: String? = null,
        val isActive: Boolean? = null,
        val status: String? = null,
        val id: String? = null,
        val createdAt: String? = null,
        val updatedAt: String? = null,
        val data: JsonElement? = null,
        val paymentStatus: String? = null,
    ) {
        // Parsed form of the raw payment status string
        val paymentStatus_2: PaymentStatus get() = PaymentStatus.fromRaw(this.paymentStatus)
    }

}
