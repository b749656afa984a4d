/*
 * Drives the notifications screen: onIntent logs analytics for each intent and routes it to
 * loading, paging, read-marking or back navigation. All fetches go through fetchNotifications,
 * which collects the use case's result flow and turns Loading, Error and Success results into
 * state copies. Paging lives in uiState: page is the last page fetched successfully and hasMore
 * gates loadMore. Plain loads and refreshes are tracked by separate flags. Construction starts the
 * first load, subscribes to announcements for this page and registers a reload on reconnect.
 */
package com.dorvelin.dorvelin.presentation.feature.notifications

import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logContentAction
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.notifications.useCase.GetNotificationsUseCase
import com.dorvelin.dorvelin.domain.feature.notifications.useCase.MarkNotificationAsReadUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.presentation.navigation.popBackStack

import kotlinx.coroutines.flow.collectLatest

class NotificationViewModel(
    private val getNotificationsUseCase: GetNotificationsUseCase,
    private val markNotificationAsReadUseCase: MarkNotificationAsReadUseCase,
    private val analytics: AnalyticsManager,
) : BaseVM<NotificationUiState, NotificationIntent, NotificationAction>(
    NotificationUiState()
) {

    /**
     * Page size sent to the use case and also the hasMore threshold, so a page returning fewer
     * than 20 items counts as the last.
     */
    private val limit = 20

    /**
     * The reconnect callback sends the same intent as the initial load, so a reload after
     * reconnect starts again from page 1 and replaces the list.
     */
    init {
        sendIntent(NotificationIntent.LoadNotifications)
        observeAnnouncements(AnnouncementPage.Notifications)
        refetchOnReconnect {
            analytics.logCustom("notifications_refetch_on_reconnect")
            sendIntent(NotificationIntent.LoadNotifications)
        }
    }

    override suspend fun onIntent(intent: NotificationIntent) {
        when (intent) {
            is NotificationIntent.Announcement -> handleAnnouncementIntent(intent.intent)

            is NotificationIntent.LoadNotifications -> loadNotifications(false)

            is NotificationIntent.Refresh -> {
                analytics.logClick("NotificationsScreen", "btn_refresh")
                loadNotifications(true)
            }

            is NotificationIntent.LoadMore -> {
                analytics.logCustom(
                    "notifications_load_more",
                    "page" to "${uiState.value.page + 1}",
                    "loaded_count" to "${uiState.value.notifications.size}"
                )
                loadMore()
            }

            is NotificationIntent.OnNotificationClick -> {
                analytics.logClick("NotificationsScreen", "item_notification")
                // Zero-based index of the clicked item, or null when indexOfFirst returns -1
                // because the id is no longer in the current list.
                val position =
                    uiState.value.notifications.indexOfFirst { it.id == intent.notificationId }.let { if (it < 0) null else it }
                analytics.logContentAction(
                    contentType = "notification",
                    contentId = intent.notificationId,
                    action = "open",
                    screenName = "NotificationsScreen",
                    position = position,
                )
                markAsRead(intent.notificationId)
            }

            is NotificationIntent.OnBackClick -> {
                analytics.logClick("NotificationsScreen", "btn_back")
                appRouter.popBackStack()
            }
        }
    }

    private suspend fun markAsRead(notificationId: String) {
        // Only failures are acted on, by logging. Loading and success leave the UI state
        // unchanged, so the notification list is not updated here.
        markNotificationAsReadUseCase(notificationId).collectLatest { result ->
            when (result) {
                is DataResult.Error -> analytics.logError(
                    errorType = "notification_mark_read_failed",
                    message = result.exception.message ?: "",
                    screenName = "NotificationsScreen",
                )

                is DataResult.Loading, is DataResult.Success -> {}
            }
        }
    }

    private suspend fun loadNotifications(isRefresh: Boolean) {
        if (isRefresh) {
            // Paging is reset when the fetch succeeds, so load-more works again after the end was reached.
            updateState { it.copy(isRefreshing = true, error = null) }
            fetchNotifications(page = 1, isRefreshing = true)
        } else {
            fetchNotifications(page = 1, isRefreshing = false)
        }
    }

    private suspend fun loadMore() {
        val state = uiState.value
        // Skips when a plain load is running or the last page came back short. A refresh sets only
        // isRefreshing, so it does not block load-more.
        if (state.isLoading || !state.hasMore) return
        fetchNotifications(state.page + 1, isRefreshing = false)
    }

    private suspend fun fetchNotifications(page: Int, isRefreshing: Boolean) {
        // collectLatest suspends until the flow completes. A new result cancels any unfinished
        // handling of the previous one.
        getNotificationsUseCase(page, limit).collectLatest { result ->
            when (result) {
                is DataResult.Error -> {
                    analytics.logError(
                        errorType = result.exception::class.simpleName ?: "network_error",
                        message = result.exception.message ?: "no message",
                        screenName = "NotificationsScreen",
                    )
                    // List and page are kept on error, so a failed load-more retries the same next
                    // page number.
                    updateState { it.copy(error = result.exception.message) }
                    if (isRefreshing) updateState { it.copy(isRefreshing = false) }
                }

                is DataResult.Loading -> {
                    // A refresh reports progress only through isRefreshing, leaving isLoading to
                    // plain loads and load-more.
                    if (isRefreshing) updateState { it.copy(isRefreshing = result.inLoading) }
                    else updateState { it.copy(isLoading = result.inLoading) }
                }

                is DataResult.Success -> {
                    analytics.logCustom(
                        "notifications_loaded",
                        "page" to "$page",
                        "count" to "${result.data.items.size}"
                    )
                    // With limit 20: page 1 returning 20 items replaces the list and keeps hasMore
                    // true. Page 2 returning 7 items appends them for 27 in total, sets page to 2
                    // and sets hasMore to false.
                    updateState {
                        it.copy(
                            notifications = if (page == 1) result.data.items
                            else it.notifications + result.data.items,
                            error = null,
                            page = page,
                            hasMore = result.data.items.size >= limit,
                        )
                    }
                    // Runs after the copy, so the refresh flag stays set until the new list is in
                    // place.
                    if (isRefreshing) updateState { it.copy(isRefreshing = false) }
                }
            }
        }
    }


}
