/*
 * Describes a file handed in for attaching before it has an id or upload state: bytes, file name,
 * message type and a size that defaults to the byte count.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.domain.feature.message.model.MessageType

data class PendingAttachmentInput(
    val bytes: ByteArray,
    val fileName: String,
    val type: MessageType,
    val originalSize: Long = bytes.size.toLong(),
) {
    // The raw bytes are left out of equality and hashing.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PendingAttachmentInput

        // With no id to compare, two inputs with the same name, type and size are equal even if
        // their bytes differ.
        if (fileName != other.fileName) return false
        if (type != other.type) return false
        return originalSize == other.originalSize
    }

    override fun hashCode(): Int {
        var result = fileName.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + originalSize.hashCode()
        return result
    }
}
