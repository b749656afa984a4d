/*
 * Holds one attachment queued in a conversation: its content bytes, file name, message type and
 * upload state. originalSize defaults to the byte count, and equals and hashCode compare only
 * identifying fields.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.domain.feature.message.model.MessageType

data class PendingAttachment(
    val id: String,
    val bytes: ByteArray,
    val fileName: String,
    val type: MessageType,
    val uploadState: UploadState = UploadState.Idle,
    val originalSize: Long = bytes.size.toLong(),
) {
    // The raw bytes are left out of equality and hashing.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PendingAttachment

        if (id != other.id) return false
        if (fileName != other.fileName) return false
        if (type != other.type) return false
        if (uploadState != other.uploadState) return false
        return originalSize == other.originalSize
    }

    /**
     * Combines the same five fields that equals compares, so equal instances hash alike. Two
     * attachments that differ only in their bytes are equal.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + uploadState.hashCode()
        result = 31 * result + originalSize.hashCode()
        return result
    }
}
