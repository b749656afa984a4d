/*
 * Models a sender avatar as either a Picture with nullable url and id, or the singleton Bot.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

sealed interface SenderAvatar {
    data class Picture(
        val url: String?,
        val id: String?
    ) : SenderAvatar

    data object Bot : SenderAvatar
}
