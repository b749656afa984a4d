package com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar

/**
 * An image as read from the picker, before the compression choice is made.
 */
class RawPickedImage(
    val bytes: ByteArray,
    val fileName: String,
)
