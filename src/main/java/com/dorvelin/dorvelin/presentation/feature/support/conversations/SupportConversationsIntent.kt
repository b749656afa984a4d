/*
 * Lists the inputs the support conversations screen sends to its view model: list refresh and
 * paging, the create-ticket dialog, ticket submission, and forwarded announcement dialog events.
 */
package com.dorvelin.dorvelin.presentation.feature.support.conversations

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent

sealed class SupportConversationsIntent : UiIntent {
    data object Refresh : SupportConversationsIntent()
    data object LoadNextPage : SupportConversationsIntent()

    // UI Modal State
    data class ToggleCreateDialog(val show: Boolean) : SupportConversationsIntent()
    data object ClearCreationError : SupportConversationsIntent()

    // Submit New Ticket
    data class CreateTicket(val subject: String) : SupportConversationsIntent()

    // Réceptionne les boutons de la modale
    data class Announcement(val intent: AnnouncementUiIntent) : SupportConversationsIntent()
}
