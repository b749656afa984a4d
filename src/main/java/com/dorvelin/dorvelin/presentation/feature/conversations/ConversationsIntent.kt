/*
 * Defines the actions the conversations screen sends to its view model: loading, paging,
 * refreshing, switching tabs and opening a conversation.
 */
package com.dorvelin.dorvelin.presentation.feature.conversations

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent

sealed interface ConversationsIntent : UiIntent {
    object Load : ConversationsIntent
    object LoadMore : ConversationsIntent
    object Refresh : ConversationsIntent
    data class OnSelectedTab(var pos: Int) : ConversationsIntent
    data class OpenConversation(val conversations: Conversations) : ConversationsIntent
    /**
     * Wraps an AnnouncementUiIntent so announcement events travel through the same intent stream
     * as the other screen actions.
     */
    data class Announcement(val intent: AnnouncementUiIntent) : ConversationsIntent
}
