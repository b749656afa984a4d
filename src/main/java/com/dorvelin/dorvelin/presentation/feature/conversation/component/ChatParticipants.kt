/*
 * Picks the avatar drawn beside each chat message from the user and operator ids and avatar
 * references of one conversation. Build an instance once with from, then call avatarFor for each
 * message. System messages get no avatar, AI messages get the bot marker, and all others get the
 * user's or operator's picture.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationDetail
import com.dorvelin.dorvelin.domain.feature.message.model.Message

data class ChatParticipants(
    val userId: String? = null,
    val userAvatarUrl: String? = null,
    val userAvatarId: String? = null,
    val operatorId: String? = null,
    val operatorAvatarUrl: String? = null,
    val operatorAvatarId: String? = null,
) {
    fun avatarFor(message: Message): SenderAvatar? {
        if (message.isSystemMessage()) return null
        if (message.isAiMessage()) return SenderAvatar.Bot

        // The sender id is checked against userId first and then operatorId. A null or unknown
        // sender falls back to isSentByMe, and if both ids are equal the user wins.
        val isUser = when (message.sender) {
            null -> message.isSentByMe
            userId -> true
            operatorId -> false
            else -> message.isSentByMe
        }
        return if (isUser) {
            SenderAvatar.Picture(userAvatarUrl, userAvatarId)
        } else {
            SenderAvatar.Picture(operatorAvatarUrl, operatorAvatarId)
        }
    }

    companion object {
        val Empty = ChatParticipants()

        /**
         * A missing user, operator or avatar leaves its fields null, so the pictures built from
         * them may carry a null url and id.
         */
        fun from(conversation: ConversationDetail?): ChatParticipants {
            if (conversation == null) return Empty
            return ChatParticipants(
                userId = conversation.user?.id,
                userAvatarUrl = conversation.user?.avatar?.url,
                userAvatarId = conversation.user?.avatar?.id,
                operatorId = conversation.operator?.id,
                operatorAvatarUrl = conversation.operator?.avatar?.url,
                operatorAvatarId = conversation.operator?.avatar?.id,
            )
        }
    }
}
