/*
 * Keeps the app-wide socket connection state and turns missed messages into one local
 * notification. On construction it starts a connection and collects connection changes. Each
 * change is logged, stored in UI state and toasted, and each report of being connected starts a
 * missed-message fetch. That fetch is gated by login, a running job and a 30-second cooldown, and
 * only a non-zero unread total produces a notification. Intents let the UI ask for a connection
 * either unconditionally or only when the stored state says disconnected.
 */
package com.dorvelin.dorvelin.presentation.navigation.appNavigation.viewModel

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.auth.UnauthorizedException
import com.dorvelin.dorvelin.domain.feature.auth.useCase.AuthUseCase
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.GetLastConversationActivityUseCase
import com.dorvelin.dorvelin.domain.feature.message.model.MissedMessageResponse
import com.dorvelin.dorvelin.domain.feature.message.useCase.getMissedMessagesUseCase.GetMissedMessagesUseCase
import com.dorvelin.dorvelin.domain.feature.notification.LocalNotificationManager
import com.dorvelin.dorvelin.domain.feature.notification.model.LocalNotification
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ConnectSocketUseCase
import com.dorvelin.dorvelin.domain.feature.socket.useCase.ObserveSocketConnectionUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.util.expect.showToast
import com.dorvelin.dorvelin.util.formatTimeAgo
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.conversation_new_message
import ixsalor.composeapp.generated.resources.last_activity_toast
import ixsalor.composeapp.generated.resources.unread_messages_count
import kotlin.time.Clock
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The clock is injected as a function so the cooldown arithmetic can be driven by any millisecond
 * source.
 */
class AppNavigationViewModel(
    observeSocketConnectionUseCase: ObserveSocketConnectionUseCase,
    private val connectSocketUseCase: ConnectSocketUseCase,
    private val getLastConversationActivityUseCase: GetLastConversationActivityUseCase,
    private val stringResourceProvider: StringResourceProvider,
    private val getMissedMessagesUseCase: GetMissedMessagesUseCase,
    private val authUseCase: AuthUseCase,
    private val localNotificationManager: LocalNotificationManager,
    private val analytics: AnalyticsManager,
    private val currentTimeMillis: () -> Long = { Clock.System.now().toEpochMilliseconds() }
) : BaseVM<AppNavigationUiState, AppNavigationIntent, AppNavigationAction>(
    AppNavigationUiState()
) {
    private companion object {
        /**
         * Minimum gap between two fetch starts, measured from one start to the next, not from when
         * a fetch completes.
         */
        const val MISSED_MESSAGES_FETCH_COOLDOWN_MS = 30_000L
    }

    // Held so a second fetch is not launched while the collector of the previous one is still
    // active.
    private var missedMessagesJob: Job? = null
    // Null until the first fetch starts, which lets the first fetch skip the cooldown check.
    private var lastMissedMessagesFetchAt: Long? = null

    init {
        // The connection is requested before the collector below is launched, so the first emitted
        // status may already reflect this attempt.
        connectSocketUseCase.invoke()
        viewModelScope.launch {
            observeSocketConnectionUseCase.invoke().collect { isConnected ->
                analytics.logCustom(
                    "socket_status_changed",
                    "connected" to isConnected.toString()
                )
                // The stored flag is what CheckSocketConnection reads later to decide whether to
                // reconnect.
                updateState { it.copy(isSocketConnected = isConnected) }
                showToast("isConnected: $isConnected", isSuccess = true)
                // Disconnected events stop here: they are logged and toasted but never trigger a
                // fetch.
                if (!isConnected) return@collect

                val lastConversationActivity = getLastConversationActivityUseCase.invoke()
                // Both branches fetch; a null or blank last-activity value only skips the "last
                // activity" toast.
                if (lastConversationActivity.isNullOrBlank()) {
                    fetchMissedMessages()
                } else {
                    val timeAgoText =
                        formatTimeAgo(lastConversationActivity, stringResourceProvider)
                    val toastMessage = stringResourceProvider.getString(
                        Res.string.last_activity_toast,
                        timeAgoText
                    )
                    showToast(toastMessage, isSuccess = true)
                    fetchMissedMessages()
                }
            }
        }
    }

    // ConnectSocket always reconnects, while CheckSocketConnection acts only when the stored state
    // is disconnected.
    override suspend fun onIntent(intent: AppNavigationIntent) {
        when (intent) {
            // Load is accepted but has no effect.
            AppNavigationIntent.Load -> {}
            AppNavigationIntent.ConnectSocket -> {
                analytics.logCustom(
                    "socket_connect_requested",
                    "reason" to "explicit"
                )
                connectSocketUseCase.invoke()
            }

            AppNavigationIntent.CheckSocketConnection -> {
                if (!uiState.value.isSocketConnected) {
                    analytics.logCustom(
                        "socket_connect_requested",
                        "reason" to "reconnect"
                    )
                    connectSocketUseCase.invoke()
                }
            }
        }
    }

    // Called on every connected event, so the guards below decide whether a network request
    // actually starts.
    private fun fetchMissedMessages() {
        if (!authUseCase.isLogin()) return
        // A fetch still collecting makes further calls return without touching the cooldown
        // timestamp.
        if (missedMessagesJob?.isActive == true) return

        val now = currentTimeMillis()
        val last = lastMissedMessagesFetchAt
        // Example: a fetch at 10,000 ms blocks a call at 35,000 ms (gap 25,000) but allows one at
        // 41,000 ms (gap 31,000).
        if (last != null && now - last < MISSED_MESSAGES_FETCH_COOLDOWN_MS) return
        // Recorded before launching, so even a fetch that later errors starts the cooldown.
        lastMissedMessagesFetchAt = now

        missedMessagesJob = viewModelScope.launch {
            getMissedMessagesUseCase.invoke().collect { result ->
                when (result) {
                    is DataResult.Success -> {
                        val totalCount = result.data.sumOf { it.count }
                        if (totalCount > 0) {
                            val conversationsWithMessages = result.data.count { it.count > 0 }
                            analytics.logCustom(
                                "missed_messages_notified",
                                "total_count" to totalCount.toString(),
                                "conversation_count" to conversationsWithMessages.toString()
                            )
                            showMissedMessagesNotification(result.data, totalCount)
                        }
                    }

                    is DataResult.Error -> {
                        // Unauthorized failures are dropped silently; every other error is logged
                        // with its message or an empty string.
                        if (result.exception !is UnauthorizedException) {
                            analytics.logError(
                                "missed_messages_fetch_failed",
                                result.exception.message.orEmpty(),
                                "AppNavigation"
                            )
                        }
                    }

                    is DataResult.Loading -> Unit
                }
            }
        }
    }

    private suspend fun showMissedMessagesNotification(
        missed: List<MissedMessageResponse>,
        totalCount: Int
    ) {
        // Link to a conversation only when exactly one conversation has unread messages
        val single = missed.singleOrNull { it.count > 0 }
        // Example: counts 0 and 4 give the second item's id; counts 3 and 2 make singleOrNull
        // return null, so the fixed id is used and neither deepLink nor screen is set.
        val conversationId = single?.conversationId
        // Using the conversation id, or one fixed id, as the notification id lets a later
        // notification for the same target reuse that id.
        localNotificationManager.show(
            LocalNotification(
                id = conversationId ?: "missed_messages",
                title = stringResourceProvider.getString(Res.string.conversation_new_message),
                body = stringResourceProvider.getString(
                    Res.string.unread_messages_count,
                    totalCount
                ),
                deepLink = conversationId?.let { id -> "dorvelin://conversations/$id?type=Order" },
                screen = conversationId?.let { id -> Screens.Conversation(id, "Order") }
            )
        )
    }
}
