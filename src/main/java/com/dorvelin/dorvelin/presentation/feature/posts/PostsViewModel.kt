/*
 * Drives the posts list: intents from the screen are logged to analytics and turned into
 * pagination calls, navigation or a back press. PaginationManager reports each page state back
 * through onLoadUpdated, which copies it into PostsUiState. Pages are requested through
 * getPostsUseCase with null emissions filtered out. The first load starts in init, and the
 * reconnect block repeats it.
 */
package com.dorvelin.dorvelin.presentation.feature.posts

import androidx.lifecycle.viewModelScope

import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logContentAction
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.blog.model.Post
import com.dorvelin.dorvelin.domain.feature.blog.useCase.GetPostsUseCase
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import com.dorvelin.dorvelin.presentation.utils.pagination.PaginationManager
import kotlinx.coroutines.flow.filterNotNull

class PostsViewModel(
    private val getPostsUseCase: GetPostsUseCase,
    private val analytics: AnalyticsManager
) : BaseVM<PostsUiState, PostsIntent, PostsAction>(PostsUiState()) {

    /**
     * The error is logged on each update whose ps.error is non-null, not only when it first
     * appears.
     */
    private val paginationManager = PaginationManager(
        scope = viewModelScope,
        onLoadUpdated = { ps ->
            // 🔥 Логируем ошибку пагинации (если появилась)
            ps.error?.let { error ->
                analytics.logError(
                    "posts_load_failed",
                    error,
                    "PostsScreen"
                )
            }
            
            updateState {
                // isRefreshing is only cleared here, never set: Refresh sets it true, it stays
                // true while ps.isLoading is true, and the first update with isLoading false
                // resets it.
                it.copy(
                    items = ps.items,
                    isLoading = ps.isLoading,
                    isRefreshing = if (ps.isLoading) it.isRefreshing else false,
                    isLoadingMore = ps.isLoadingMore,
                    endReached = ps.endReached,
                    errorMessage = ps.error,
                )
            }
        },
        onRequest = { page -> getPostsUseCase(page).filterNotNull() }
    )

    /**
     * Starts the first page load as soon as the view model is created; the block given to
     * refetchOnReconnect logs an event and calls loadInitial again.
     */
    init {
        paginationManager.loadInitial()
        refetchOnReconnect {
            analytics.logCustom(eventName = "posts_refetch_on_reconnect")
            paginationManager.loadInitial()
        }
    }

    override suspend fun onIntent(intent: PostsIntent) {
        when (intent) {
            // 🔥 Pull-to-refresh
            PostsIntent.Refresh -> {
                analytics.logClick(
                    screenName = "PostsScreen",
                    targetId = "btn_refresh"
                )
                // Set before refresh() so the indicator shows at once; the onLoadUpdated callback
                // clears it when loading ends.
                updateState { it.copy(isRefreshing = true) }
                paginationManager.refresh()
            }
            // 🔥 Загрузка следующей страницы (скролл до конца)
            PostsIntent.LoadMore -> {
                // A non-null errorMessage means the last request failed, so LoadMore retries it
                // instead of asking for the following page.
                if (uiState.value.errorMessage != null) {
                    // Если уже есть ошибка пагинации — логируем повторную попытку
                    analytics.logClick(
                        screenName = "PostsScreen",
                        targetId = "btn_retry_pagination"
                    )
                    paginationManager.retry()
                } else {
                    // Обычная догрузка следующей страницы
                    analytics.logCustom(
                        eventName = "posts_load_more",
                        "loaded_count" to uiState.value.items.size.toString()
                    )
                    paginationManager.loadNextPage()
                }
            }
            // 🔥 Клик по посту
            is PostsIntent.OnPostClick -> {
                // The position sent with the open event is the post's index in the current items,
                // or null when indexOfFirst returns -1 because the id is not in the list.
                analytics.logClick(
                    screenName = "PostsScreen",
                    targetId = "item_post"
                )
                // 🔥 Логируем открытие контента (для воронки)
                analytics.logContentAction(
                    contentType = "post",
                    contentId = intent.postId,
                    action = "open",
                    screenName = "PostsScreen",
                    position = uiState.value.items.indexOfFirst { it.id == intent.postId }
                        .takeIf { it >= 0 }
                )
                appRouter.goto(Screens.Post(intent.postId))
            }
            // 🔥 Кнопка назад
            PostsIntent.OnBackClick -> {
                analytics.logClick(
                    screenName = "PostsScreen",
                    targetId = "btn_back"
                )
                onAppBackPressed()
            }
        }
    }
}
