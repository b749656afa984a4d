/*
 * Defines the serializable chat message model and its nested payloads: cards, reply previews,
 * invoices and attachments. Type and status use custom serializers, and invoice amounts and
 * attachment sizes go through SafeLongSerializer. The trailing fields with defaults hold
 * client-side state that the server payload can omit. Attachments work out their media kind from
 * the extension of originalName each time they are read.
 */
package com.dorvelin.dorvelin.domain.feature.message.model

import com.dorvelin.dorvelin.domain.utils.SafeLongSerializer
import kotlin.random.Random
import kotlin.time.Clock
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When no animationId is passed, a fresh one is built from the epoch milliseconds plus a random
 * long in base 36. Masking with Long.MAX_VALUE clears the sign bit, so the random part never
 * starts with a minus sign. copy() passes the current value, so a copied message keeps its
 * animationId.
 */
@Serializable
data class Message(
    val id: String? = null,
    val _id: String? = null,
    val content: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val invoice: Invoice? = null,
    val sender: String? = null,
    val senderType: String? = null,
    @Serializable(with = MessageTypeSerializer::class)
    val type: MessageType? = null,
    @Serializable(with = MessageStatusSerializer::class)
    val status: MessageStatus? = null,
    val conversation: String? = null,
    val attachments: List<Attachment?>? = null,
    val replyTo: ReplyTo? = null,
    val card: Card? = null,
    
    // Manual Fields
    val animationId: String = "anim_${Clock.System.now().toEpochMilliseconds()}_${(Random.nextLong() and Long.MAX_VALUE).toString(36)}",
    var isSentByMe: Boolean = false,
    var isSending: Boolean = false,
    var isError: Boolean = false
) {
    @Serializable
    data class User(
        val id: String? = null,
        val name: String? = null,
        val lastName: String? = null,
        val fullName: String? = null,
        val gender: String? = null,
    )

    @Serializable
    data class Card(
        val id: String? = null,
        val title: String? = null,
        val accountNumber: String? = null,
        val cardNumber: String? = null,
        val sheba: String? = null,
        val bank: String? = null,
        val color: String? = null,
        val user: User? = null,
        val createdAt: String? = null,
        val updatedAt: String? = null,
    )

    /**
     * A reply preview holds attachments as plain strings, not Attachment objects. The JSON key
     * "__v" is mapped to v.
     */
    @Serializable
    data class ReplyTo(
        val conversation: String? = null,
        val sender: String? = null,
        val senderType: String? = null,
        val content: String? = null,
        @Serializable(with = MessageTypeSerializer::class)
        val type: MessageType? = null,
        val attachments: List<String?>? = null,
        val isDeleted: Boolean? = null,
        val createdAt: String? = null,
        val updatedAt: String? = null,
        @SerialName("__v")
        val v: Int? = null,
        val id: String? = null,
        var isSentByMe: Boolean = false
    )

    /**
     * Amounts are nullable Longs, so a missing amount stays null rather than becoming zero.
     */
    @Serializable
    data class Invoice(
        val id: String? = null,
        val invoiceNumber: String? = null,
        val status: String? = null,
        @Serializable(with = SafeLongSerializer::class)
        val originalAmount: Long? = null,
        @Serializable(with = SafeLongSerializer::class)
        val discountAmount: Long? = null,
        @Serializable(with = SafeLongSerializer::class)
        val payableAmount: Long? = null,
        val gateway: String? = null,
        val paymentMethod: String? = null,
        val serviceTitle: String? = null,
        val order: String? = null,
        val user: String? = null,
        val expiresAt: String? = null,
        val createdAt: String? = null,
        val updatedAt: String? = null,
        val title: String? = null,
        val description: String? = null
    )

    @Serializable
    data class Attachment(
        val id: String? = null,
        val url: String? = null,
        @Serializable(with = SafeLongSerializer::class)
        val size: Long? = null,
        val originalName: String? = null,
        val createdAt: String? = null,
        val updatedAt: String? = null,
    ) {
        companion object {
            const val PDF_EXTENSION = "pdf"

            /**
             * VOICE_EXTENSIONS is public, while the video and image sets are private to this
             * companion.
             */
            val VOICE_EXTENSIONS = setOf("wav", "aac", "m4a", "mp3", "ogg")
            private val VIDEO_EXTENSIONS = setOf("mp4", "mkv", "avi", "mov")
            private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "webp")
        }

        // This is computed on every read, so it changes if originalName does. For example,
        // "Clip.MP4" gives "mp4", which is VIDEO. A name with no dot gives "", and a null name
        // also gives FILE.
        val type: AttachmentType
            get() {
                val extension = originalName?.substringAfterLast('.', "")?.lowercase()
                    ?: return AttachmentType.FILE

                // The voice set is checked first, but no extension appears in more than one set,
                // so the order does not change any result.
                return when (extension) {
                    in VOICE_EXTENSIONS -> AttachmentType.VOICE
                    in VIDEO_EXTENSIONS -> AttachmentType.VIDEO
                    in IMAGE_EXTENSIONS -> AttachmentType.IMAGE
                    else -> AttachmentType.FILE
                }
            }

        // PDFs have no AttachmentType of their own, so a ".pdf" file has type FILE and is told
        // apart by this flag.
        val isPdf: Boolean
            get() = originalName?.substringAfterLast('.', "")?.lowercase() == PDF_EXTENSION

        // A null originalName makes the left side null, which is never in the set, so the result
        // is false.
        val isVoice: Boolean
            get() = originalName?.substringAfterLast('.', "")?.lowercase() in VOICE_EXTENSIONS
    }

}
