/*
 * Enumerates the four kinds of attachment a message can carry.
 */
package com.dorvelin.dorvelin.domain.feature.message.model

enum class AttachmentType {
    IMAGE, VIDEO, VOICE, FILE
}
