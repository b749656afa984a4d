/*
 * Entry composable for one conversation: while it is shown, it marks the conversation as open with
 * the notification manager and the active-conversation tracker. It asks the view model to load and
 * mark that conversation read, then renders the content, passing intents and back presses to the
 * view model.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import com.dorvelin.dorvelin.domain.feature.conversation.ActiveConversationTracker
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationsType
import com.dorvelin.dorvelin.domain.feature.notification.LocalNotificationManager
import com.dorvelin.dorvelin.presentation.feature.conversation.component.ConversationContent
import org.koin.compose.koinInject

@Composable
fun ConversationScreen(
    conversationId: String,
    type: ConversationsType = ConversationsType.Order,
    fromForm: Boolean = false,
    viewModel: ConversationViewModel = koinInject(),
    localNotificationManager: LocalNotificationManager = koinInject(),
    activeConversationTracker: ActiveConversationTracker = koinInject(),
) {
    // Keyed on conversationId, so a new id first disposes the old effect, closing the previous id,
    // before opening the new one; each opened call is matched by a closed call.
    DisposableEffect(conversationId) {
        localNotificationManager.onConversationOpened(conversationId)
        activeConversationTracker.onOpened(conversationId)

        onDispose {
            localNotificationManager.onConversationClosed(conversationId)
            activeConversationTracker.onClosed(conversationId)
        }
    }

    // Runs again only when conversationId changes; a new type or fromForm alone does not resend
    // Load. Load is sent before MarkAsRead.
    LaunchedEffect(conversationId) {
        viewModel.sendIntent(
            ConversationIntent.Load(conversationId = conversationId, type = type, fromForm = fromForm)
        )
        viewModel.sendIntent(
            ConversationIntent.MarkAsRead(conversationId)
        )
    }
    ConversationContent(
        viewModel = viewModel,
        onIntent = { intent -> viewModel.sendIntent(intent) },
        onBack = { viewModel.onAppBackPressed() },
        conversationId = conversationId,
    )
}
