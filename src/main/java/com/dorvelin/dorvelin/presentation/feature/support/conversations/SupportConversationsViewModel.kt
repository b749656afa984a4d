/*
 * Drives the support conversations screen: it pages through support-type conversations, creates
 * support tickets and opens a conversation. Intents arrive in onIntent. Each one logs analytics
 * and either changes UI state directly or launches a use-case flow. Every DataResult emitted by
 * those flows is folded into SupportConversationsUiState through updateState. The page, items,
 * isLoading and isEndReached fields are shared by the first-page load, the next-page load and the
 * reload after a ticket is created. The init block starts the first-page load before any intent is
 * handled.
 */
package com.dorvelin.dorvelin.presentation.feature.support.conversations

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logContentAction
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logFlowAbandon
import com.dorvelin.dorvelin.core.analytics.logFlowEnd
import com.dorvelin.dorvelin.core.analytics.logFlowStart
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationUseCase
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationsType
import com.dorvelin.dorvelin.domain.feature.support.useCase.CreateSupportTicketUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import com.dorvelin.dorvelin.presentation.navigation.popBackStack
import kotlinx.coroutines.launch
import kotlin.time.Clock

/**
 * The initial state has isLoading true, so LoadNextPage is ignored until a Loading result with
 * inLoading false clears it.
 */
class SupportConversationsViewModel(
    private val conversationUseCase: ConversationUseCase,
    private val createSupportTicketUseCase: CreateSupportTicketUseCase,
    private val analytics: AnalyticsManager,
) : BaseVM<SupportConversationsUiState, SupportConversationsIntent, SupportConversationsAction>(
    SupportConversationsUiState(isLoading = true)
) {

    init {
        // Page 1 replaces the item list instead of appending to it.
        loadConversations(1)
        observeAnnouncements(AnnouncementPage.SupportConversations)
    }

    override suspend fun onIntent(intent: SupportConversationsIntent) {
        when (intent) {
            is SupportConversationsIntent.Announcement -> handleAnnouncementIntent(intent.intent)
            is SupportConversationsIntent.LoadNextPage -> {
                // This guard stops overlapping page requests and stops requests after an empty
                // page. For example, with page 3 loaded, not loading and the end not reached, this
                // requests page 4.
                if (!uiState.value.isEndReached && !uiState.value.isLoading) {
                    analytics.logCustom(
                        "support_conversations_load_more",
                        "page" to (uiState.value.page + 1).toString(),
                        "loaded_count" to uiState.value.items.size.toString(),
                    )
                    // The page field changes only on success, so a failed page is requested again
                    // under the same number on the next attempt.
                    loadConversations(uiState.value.page + 1)
                }
            }
            is SupportConversationsIntent.Refresh -> {
                analytics.logClick("SupportConversationsScreen", "btn_refresh")
                // Refresh restarts at page 1, which replaces the list and recomputes isEndReached
                // from that response.
                loadConversations(1)
            }
            is SupportConversationsIntent.CreateTicket -> {
                analytics.logClick("SupportConversationsScreen", "btn_submit_ticket")
                createTicket(intent.subject)
            }
            is SupportConversationsIntent.ToggleCreateDialog -> {
                if (intent.show) {
                    analytics.logClick("SupportConversationsScreen", "btn_show_create_dialog")
                    analytics.logFlowStart("support_ticket")
                } else {
                    // Closing the dialog without submitting is logged as an abandoned ticket flow.
                    analytics.logFlowAbandon("support_ticket", "dialog", "dismissed")
                }
                // Any creation error is cleared both when the dialog opens and when it closes, so
                // an old error never shows in a fresh dialog.
                updateState { it.copy(showCreateDialog = intent.show, creationError = null) }
            }
            is SupportConversationsIntent.ClearCreationError -> {
                updateState { it.copy(creationError = null) }
            }
        }
    }

    private fun loadConversations(page: Int) {
        viewModelScope.launch {
            conversationUseCase.getConversations(page = page, type = ConversationsType.Support).collect {
                when (it) {
                    is DataResult.Success -> {
                        // Page 1 replaces the items and later pages append. For example, 20
                        // existing items plus 20 from page 2 gives 40. The end is marked only when
                        // a page comes back empty, so one extra request is needed to find it.
                        updateState { current ->
                            current.copy(
                                items = if (page == 1) it.data.items else current.items + it.data.items,
                                page = page,
                                isEndReached = it.data.items.isEmpty(),
                                errorMessage = null,
                            )
                        }
                    }
                    is DataResult.Error -> {
                        analytics.logError(it.exception::class.simpleName ?: "network_error", it.exception.message ?: "no message", "SupportConversationsScreen")
                        // Loaded items are kept on error. An exception without a message leaves
                        // errorMessage null.
                        updateState { current -> current.copy(errorMessage = it.exception.message) }
                    }
                    is DataResult.Loading -> {
                        // Loading results also clear errorMessage, so a retry hides the previous
                        // error.
                        updateState { current -> current.copy(isLoading = it.inLoading, errorMessage = null) }
                    }
                }
            }
        }
    }

    private fun createTicket(subject: String) {
        viewModelScope.launch {
            // This start time measures how long the ticket flow takes, in milliseconds, until
            // success.
            val startTime = Clock.System.now().toEpochMilliseconds()
            createSupportTicketUseCase(subject).collect { result ->
                when (result) {
                    is DataResult.Success -> {
                        analytics.logFlowEnd("support_ticket", Clock.System.now().toEpochMilliseconds() - startTime)
                        updateState { it.copy(showCreateDialog = false, creationError = null) }
                        // The first page is reloaded so the new ticket shows in the list.
                        // Navigation happens only when the created ticket has an id.
                        loadConversations(1)
                        result.data.id?.let { navigateToConversation(it) }
                    }
                    is DataResult.Error -> {
                        analytics.logError(result.exception::class.simpleName ?: "network_error", result.exception.message ?: "no message", "SupportConversationsScreen")
                        // If the exception has no message, an empty abandon reason is logged.
                        analytics.logFlowAbandon("support_ticket", "submit", result.exception.message ?: "")
                        updateState { it.copy(creationError = result.exception.message) }
                    }
                    is DataResult.Loading -> {
                        // isCreating is kept apart from isLoading, so ticket creation does not
                        // block list paging.
                        updateState { it.copy(isCreating = result.inLoading) }
                    }
                }
            }
        }
    }

    /**
     * This is also called after a ticket is created, so that path logs an item click as well.
     */
    fun navigateToConversation(id: String) {
        analytics.logClick("SupportConversationsScreen", "item_conversation")
        analytics.logContentAction("conversation", id, "open", "SupportConversationsScreen")
        viewModelScope.launch {
            appRouter.goto(Screens.Conversation(id, "Support"))
        }
    }

    /**
     * The back click is logged before the router pops the screen.
     */
    fun onBackClick() {
        analytics.logClick("SupportConversationsScreen", "btn_back")
        viewModelScope.launch {
            appRouter.popBackStack()
        }
    }
}
