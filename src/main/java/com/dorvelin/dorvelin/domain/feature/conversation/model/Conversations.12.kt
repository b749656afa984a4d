package com.dorvelin.dorvelin.domain.feature.conversation.model

import com.dorvelin.dorvelin.domain.utils.SafeFormListSerializer
import com.dorvelin.dorvelin.domain.utils.SafeImageListSerializer
import kotlinx.serialization.Serializable

/**
 * Constructor fields have no defaults, so a missing key fails decoding.
 */
@Serializable
class Conversations(
    private val title: String,
    private val createdAt: String,
    private val updatedAt: String,
    private val id: String,
    private val type: String
) {

    @Serializable
    class Order {
        @Serializable
        class Data(
            private val type: String,
            private val order: Order,
            private val image: Image,
            private val text: String
        ) {
            /**
             * This nested Order shadows the outer Conversations.Order inside Data, and
             * Message.Data refers to it by its full path.
             */
            @Serializable
            data class Order(
                val id: String? = null,
            )

            @Serializable
            data class Image (
                val fileId: String? = null,
                val size: Int? = null,
                val mimetype: String? = null,
            )
        }
    }

    @Serializable
    class Message(
        private val id: String,
        private val data: Data,
        private val createdAt: String,
        private val updatedAt: String,
        private val isRead: Boolean,
        private val conversation: String,
        private val lastMessage: Boolean,
        private val hasError: Boolean,
        private val country: Country?
    ) {

        @Serializable
        class Country(
            val code: String,
            val mobileCode: String,
            val emoji: String
        )

        /**
         * Nullable fields here have no defaults, so their keys must still appear in the payload,
         * possibly as null, unless the Json instance is configured otherwise. image reuses
         * Order.Data.Image.
         */
        @Serializable
        class Data(
            val type: String,
            val image: Order.Data.Image,
            val text: String,
            @Serializable(with = SafeServiceSerializer::class)
            val service: Service?,
            val videoUrl: String?,
            @Serializable(with = SafeAssetSerializer::class)
            val asset: Asset?,
            val cost: Int?,
            val order: Order.Data.Order?,
            val forWhomId: String?
        )
    }

    /**
     * Every field defaults to null, so a partial service object decodes. Private fields are still
     * read from and written to JSON by kotlinx.serialization.
     */
    @Serializable
    class Service(
        val price: Int? = null,
        val duration: String? = null,
        @Serializable(with = SafeImageListSerializer::class)
        val images: List<Image>? = null,
        val isLocationBased: Boolean? = null,
        @Serializable(with = SafeFormListSerializer::class)
        val forms: List<Form>? = null,
        val isPaymentRequired: Boolean? = null,
        val isSpecial: Boolean? = null,
        val availableFrom: String? = null,
        val type: String? = null,
        private val id: String? = null,
        private val title: String? = null,
        private val cost: Int? = null,
        private val benefit: Int? = null,
        private val createdAt: String? = null,
        private val updatedAt: String? = null,
        private val category: String? = null,
        private val autoInvoiceEnabled: Boolean? = null,
        private val isNoticeEnabled: Boolean? = null,
        private val noticeText: String? = null,
        private val noticeImage: String? = null
    )
}
