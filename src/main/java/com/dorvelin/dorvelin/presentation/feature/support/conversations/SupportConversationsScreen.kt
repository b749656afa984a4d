/*
 * Binds the view model, injected through Koin unless one is passed in, to the stateless
 * SupportContent: state flows down as a collected value and user events return through the model's
 * methods.
 */
package com.dorvelin.dorvelin.presentation.feature.support.conversations

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.dorvelin.dorvelin.presentation.feature.support.conversations.component.SupportContent
import org.koin.compose.koinInject

@Composable
fun SupportConversationsScreen(
    model: SupportConversationsViewModel = koinInject()
) {
    val uiState by model.uiState.collectAsState()

    SupportContent(
        uiState = uiState,
        onIntent = model::sendIntent,
        onBackClick = model::onBackClick,
        onConversationClick = { conversation ->
            conversation.id?.let { conversationId ->
                model.navigateToConversation(conversationId)
            }
        }
    )
}
