/*
 * Drives the order-conversations list screen. Pages are fetched through a PaginationManager whose
 * callback copies every load state into the UI state. A locally cached copy of the same list is
 * observed alongside it. Socket events either scroll the list to the top or force a refresh.
 * Screen intents update state, navigate and log analytics. The pagination callback and the cache
 * observer both overwrite `allConversations`, so whichever emits last decides what is shown.
 */
package com.dorvelin.dorvelin.presentation.feature.conversations

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logContentAction
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logInteraction
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationUseCase
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationsType
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketMessageUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketSignalUseCase
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import com.dorvelin.dorvelin.presentation.utils.pagination.PaginationManager
import com.dorvelin.dorvelin.util.Logger
import com.dorvelin.dorvelin.util.expect.showToast
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

class ConversationsViewModel(
    val conversationUseCase: ConversationUseCase,
    private val observeSocketSignalUseCase: ObserveSocketSignalUseCase,
    private val observeSocketMessageUseCase: ObserveSocketMessageUseCase,
    val analytics: AnalyticsManager,
) : BaseVM<ConversationsUiState, ConversationsIntent, ConversationsAction>(initialState = ConversationsUiState()) {

    /**
     * Each pagination state is written into the UI state in full, and any error is also logged.
     * `onRequest` always asks for `ConversationsType.Order`, the same type the cache observer and
     * the navigation in `OpenConversation` use.
     */
    val paginationManager: PaginationManager<Conversations> =
        PaginationManager(
            scope = viewModelScope,
            onLoadUpdated = { paginationState ->
                // Track load errors
                paginationState.error?.let { error ->
                    analytics.logError(
                        errorType = "conversations_load_failed",
                        message = error,
                        screenName = SCREEN_NAME,
                    )
                }
                updateState {
                    it.copy(
                        allTabIsLoading = paginationState.isLoading,
                        isLoadingMore = paginationState.isLoadingMore,
                        allTabErrorMessage = paginationState.error,
                        page = paginationState.page,
                        endReached = paginationState.endReached,
                        allConversations = paginationState.items.distinctBy { it.id }.toImmutableList(),
                    )
                }
            },
            onRequest = { page ->
                conversationUseCase.getConversations(
                    page = page,
                    type = ConversationsType.Order,
                )
            },
        )

    /**
     * Dispatches each screen intent. Every branch except `Load`, `LoadMore` and `Announcement`
     * logs analytics before acting.
     */
    override suspend fun onIntent(intent: ConversationsIntent) {
        when (intent) {
            is ConversationsIntent.Announcement -> handleAnnouncementIntent(intent.intent)
            ConversationsIntent.Load -> paginationManager.loadInitial()

            ConversationsIntent.LoadMore -> {
                // Track loading of the next page
                analytics.logCustom(
                    "conversations_load_more",
                    "page" to (uiState.value.page + 1).toString(),
                    "loaded_count" to uiState.value.allConversations.size.toString(),
                )
                paginationManager.loadNextPage()
            }

            is ConversationsIntent.OnSelectedTab -> {
                analytics.logInteraction(
                    screenName = SCREEN_NAME,
                    targetId = "tab_conversations",
                    type = "select",
                    value = intent.pos.toString(),
                )
                // Only the tab index changes. `allConversations` is shared across tabs and is not
                // reloaded here.
                updateState {
                    it.copy(selectedTab = intent.pos)
                }
            }

            ConversationsIntent.Refresh -> {
                analytics.logClick(
                    screenName = SCREEN_NAME,
                    targetId = "btn_refresh",
                )
                // Track user refreshing the conversation list
                analytics.logInteraction(
                    screenName = SCREEN_NAME,
                    targetId = "conversations_list",
                    type = "refresh",
                    value = uiState.value.allConversations.size.toString(),
                )
                // The click and the list size are logged before the refresh starts, so the count
                // reflects the list as it was.
                refreshAll()
            }

            is ConversationsIntent.OpenConversation -> {
                analytics.logClick(
                    screenName = SCREEN_NAME,
                    targetId = "item_conversation",
                )
                val conversation = intent.conversations
                // A missing `me` counts as zero unread, which skips the local badge reset below.
                val unreadCount = conversation.me?.unreadCount ?: 0
                // `takeIf` turns the -1 from `indexOfFirst` into null. Analytics then receives a
                // null position and the custom event receives "unknown".
                val index = uiState.value.allConversations
                    .indexOfFirst { it.id == conversation.id }
                    .takeIf { it >= 0 }
                analytics.logContentAction(
                    contentType = "conversation",
                    contentId = conversation.id.orEmpty(),
                    action = "open",
                    screenName = SCREEN_NAME,
                    position = index,
                )
                analytics.logCustom(
                    "conversation_opened_from_list",
                    "unread_count" to unreadCount.toString(),
                    "position" to (index?.toString() ?: "unknown"),
                )
                // Clears the unread count locally before navigating, but only when it was positive
                // and only on the item with the same id. An item whose `me` is null stays null. A
                // later cache emission or refresh can overwrite this value.
                if (unreadCount > 0) {
                    updateState {
                        it.copy(
                            allConversations = it.allConversations.map { item ->
                                if (item.id == conversation.id) {
                                    item.copy(me = item.me?.copy(unreadCount = 0))
                                } else {
                                    item
                                }
                            }.toImmutableList(),
                        )
                    }
                }
                // A conversation without an id navigates with an empty string as its id.
                appRouter.goto(Screens.Conversation(conversationId = conversation.id.orEmpty(), type = "Order"))
            }
        }
    }

    /**
     * `isRefreshing` is set before the coroutine starts, so the indicator appears at once.
     */
    private fun refreshAll() {
        updateState {
            it.copy(isRefreshing = true)
        }

        viewModelScope.launch {
            paginationManager.refresh()
            // Keeps the indicator visible for 500 ms after `refresh()` returns, before it is
            // cleared.
            delay(500.milliseconds)
            updateState {
                it.copy(isRefreshing = false)
            }
        }
    }

    /**
     * Mirrors the local cache into the list. Empty emissions are skipped so that an empty cache
     * does not blank a list already loaded from the network. A non-empty emission replaces
     * `allConversations` without de-duplication and leaves `page` and `endReached` untouched.
     */
    private fun observeCachedConversations() {
        viewModelScope.launch {
            conversationUseCase
                .observeLocalConversations(ConversationsType.Order)
                .collect { cached ->
                    if (cached.isEmpty()) return@collect
                    updateState {
                        it.copy(allConversations = cached.toImmutableList())
                    }
                }
        }
    }

    private fun observeNewMessages() {
        viewModelScope.launch {
            observeSocketMessageUseCase(SocketEvent.NewMessage).collect { message ->
                val cached = message.conversation != null &&
                    uiState.value.allConversations.any { it.id == message.conversation }
                if (cached) {
                    // The conversation is already listed, so the list is only scrolled to the top
                    // instead of being refetched.
                    uiState.value.scrollState.requestScrollToItem(0)
                } else {
                    Logger.d("Conversations: message for an uncached conversation, refetching")
                    analytics.logCustom(
                        "conversations_refetch",
                        "reason" to "uncached_message",
                    )
                    paginationManager.refresh()
                }
            }
        }

        // A closed conversation or an order update means the list may be stale.
        viewModelScope.launch {
            // Either signal triggers a refresh, and every emission refreshes again. Nothing
            // coalesces bursts of signals.
            merge(
                observeSocketSignalUseCase(SocketEvent.ConversationClosed),
                observeSocketSignalUseCase(SocketEvent.OrderUpdate),
            ).collect {
                Logger.d("Conversations: refresh requested by socket")
                analytics.logCustom(
                    "conversations_refetch",
                    "reason" to "socket_signal",
                )
                showToast("Refresh Conversations: ", onlyDev = true)
                paginationManager.refresh()
            }
        }
    }

    private companion object {
        const val SCREEN_NAME = "ConversationsScreen"
    }

    /**
     * The initial load starts before the observers are launched. The cache observer can therefore
     * still replace the list after the network result arrives.
     */
    init {
        paginationManager.loadInitial()
        observeCachedConversations()
        observeNewMessages()
        observeAnnouncements(page = AnnouncementPage.Conversations)
        // On reconnect the list reloads from the first page through `loadInitial`, not through the
        // `refresh` used for socket events.
        refetchOnReconnect {
            analytics.logCustom(eventName = "conversations_refetch_on_reconnect")
            paginationManager.loadInitial()
        }
    }
}
