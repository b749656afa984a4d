/*
 * Entry composable for the conversations list: it takes its view model from Koin unless one is
 * passed, collects uiState and hands that state plus callbacks to ConversationsContent. Each
 * callback turns a user action into a ConversationsIntent sent through sendIntent, while
 * onOpenDrawer is passed through unchanged.
 */
package com.dorvelin.dorvelin.presentation.feature.conversations

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import com.dorvelin.dorvelin.presentation.feature.conversations.component.ConversationsContent
import org.koin.compose.koinInject

@Composable
fun ConversationsScreen(
    viewModel: ConversationsViewModel = koinInject<ConversationsViewModel>(),
    onOpenDrawer: () -> Unit = {},
) {
    // Each new uiState value recomposes this function and sends the fresh state down to the
    // content.
    val state by viewModel.uiState.collectAsState()
    // Callbacks are remembered once and keep the first view model instance
    val onOpenConversation: (Conversations) -> Unit = remember {
        { item: Conversations ->
            viewModel.sendIntent(ConversationsIntent.OpenConversation(item))
        }
    }
    val onSelectedTab: (Int) -> Unit = remember {
        { pos: Int ->
            viewModel.sendIntent(ConversationsIntent.OnSelectedTab(pos))
        }
    }
    val onRefresh: () -> Unit = remember {
        {
            viewModel.sendIntent(ConversationsIntent.Refresh)
        }
    }
    // The view model is passed as well, so ConversationsContent can reach it beyond these
    // callbacks.
    ConversationsContent(
        viewModel = viewModel,
        uiState = state,
        onOpenDrawer = onOpenDrawer,
        onRefresh = onRefresh,
        onTabSelected = onSelectedTab,
        onConversationClick = onOpenConversation,
    )
}
