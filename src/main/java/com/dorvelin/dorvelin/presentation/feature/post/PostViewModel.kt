/*
 * Loads one post by id and maps each result emitted by GetPostUseCase into PostUiState. Loading
 * starts in init, again on Retry and again through the refetchOnReconnect callback. Each path goes
 * through loadPost, which keeps a single running collection in loadJob. Clicks, the content view,
 * refetches and errors are also reported to analytics.
 */
package com.dorvelin.dorvelin.presentation.feature.post

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logContentView
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.blog.useCase.GetPostUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class PostViewModel(
    private val postId: String,
    private val getPostUseCase: GetPostUseCase,
    private val analytics: AnalyticsManager,
) : BaseVM<PostUiState, PostIntent, PostAction>(
    initialState = PostUiState(),
) {

    /**
     * Handle of the current post collection. It is replaced on each load, so an older stream stops
     * updating state.
     */
    private var loadJob: Job? = null

    init {
        analytics.logContentView("post", postId, screenName = "PostScreen")
        loadPost()

        // Registers a callback with the base class. When it fires, the refetch is logged and the
        // post reloads through the same cancel-and-restart path.
        refetchOnReconnect {
            analytics.logCustom("post_refetch_on_reconnect")
            loadPost()
        }
    }

    override suspend fun onIntent(intent: PostIntent) {
        when (intent) {
            PostIntent.OnBackClick -> {
                analytics.logClick("PostScreen", "btn_back")
                onAppBackPressed()
            }

            PostIntent.Retry -> {
                analytics.logClick("PostScreen", "btn_retry")
                // Clearing the error before reloading lets the screen drop the error text at once,
                // before the use case emits anything.
                updateState { it.copy(errorMessage = null) }
                loadPost()
            }
        }
    }

    private fun loadPost() {
        // Cancelling first means two collections never run together. Without it, a stale stream
        // could overwrite newer results.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            getPostUseCase(postId).filterNotNull().collect { result ->
                when (result) {
                    is DataResult.Loading -> {
                        updateState { it.copy(isLoading = result.inLoading) }
                    }

                    is DataResult.Success -> {
                        // Success stores the post and clears any earlier error; isLoading is
                        // changed only by Loading results.
                        updateState {
                            it.copy(
                                post = result.data,
                                errorMessage = null,
                            )
                        }
                    }

                    is DataResult.Error -> {
                        // Falls back to network_error when the exception class has no simple name,
                        // such as an anonymous class, and to "no message" when the message is
                        // null.
                        analytics.logError(
                            result.exception::class.simpleName ?: "network_error",
                            result.exception.message ?: "no message",
                            "PostScreen",
                        )
                        // The previous post stays in state, so an error after a success leaves the
                        // old content alongside the message.
                        updateState {
                            it.copy(
                                errorMessage = result.exception.message
                            )
                        }
                    }
                }
            }
        }
    }
}
