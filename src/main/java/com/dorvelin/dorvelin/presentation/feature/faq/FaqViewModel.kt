/*
 * Holds the FAQ screen state. It loads FAQ categories from a flow use case and keeps the full list
 * in state, with a search-filtered copy beside it. It also handles intents for reload,
 * pull-to-refresh, search, announcements and support navigation. Init starts the first load, the
 * announcement observer and a reconnect hook. Each loadFaqs call cancels the collection it started
 * before, through loadJob. Search filters the stored full list on the Default dispatcher and sends
 * analytics only after a debounce tracked by searchLogJob.
 */
package com.dorvelin.dorvelin.presentation.feature.faq

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logSearch
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.faq.model.FaqCategory
import com.dorvelin.dorvelin.domain.feature.faq.useCase.GetFaqsUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FaqViewModel(
    private val getFaqsUseCase: GetFaqsUseCase,
    private val analytics: AnalyticsManager,
) : BaseVM<FaqUiState, FaqIntent, FaqAction>(FaqUiState(isLoading = true)) {

    /**
     * Holds the pending search log. Each Search intent cancels and replaces it, so of queries
     * typed less than 600 ms apart only the last is logged.
     */
    private var searchLogJob: Job? = null
    /**
     * Holds the collection started by loadFaqs. It is cancelled before the next one starts, so
     * init, Load and reconnect do not stack up collections of their own.
     */
    private var loadJob: Job? = null

    private companion object {
        const val SCREEN_NAME = "FaqScreen"
        const val SEARCH_LOG_DEBOUNCE_MS = 600L
    }

    init {
        loadFaqs()
        observeAnnouncements(AnnouncementPage.FAQ)
        // A reconnect reloads through the same path as init, and each call restarts the
        // collection of getFaqsUseCase.
        refetchOnReconnect {
            analytics.logCustom("faq_refetch_on_reconnect")
            loadFaqs()
        }
    }

    private fun loadFaqs() {
        loadJob?.cancel()
        loadJob = getFaqsUseCase().onEach { result ->
            when (result) {
                is DataResult.Loading -> {
                    // The fullscreen loader shows only while nothing is cached. For example,
                    // inLoading true with 5 categories already loaded gives isLoading false, and
                    // the list stays visible.
                    updateState { it.copy(isLoading = result.inLoading && it.categories.isEmpty()) }
                }
                is DataResult.Success -> {
                    // Re-apply the current search query to the fresh data.
                    viewModelScope.launch {
                        // The query is captured before the suspending filter runs, so the update
                        // below can tell whether a Search intent changed it in the meantime.
                        val query = uiState.value.searchQuery
                        val filtered = if (query.isEmpty()) {
                            result.data
                        } else {
                            filterCategories(result.data, query)
                        }
                        // categories always holds the unfiltered result, and filteredCategories
                        // holds that result as seen through the query, unless a newer search set it.
                        updateState {
                            it.copy(
                                filteredCategories = if (it.searchQuery == query) filtered else it.filteredCategories,
                                categories = result.data,
                                errorMessage = null
                            )
                        }
                    }
                }
                is DataResult.Error -> {
                    // Logs the exception's class name, or "unknown" when it has none (anonymous
                    // classes). Categories are left untouched, so cached data stays on screen next
                    // to errorMessage.
                    analytics.logError("faq_load_failed", result.exception::class.simpleName ?: "unknown", SCREEN_NAME)
                    updateState {
                        it.copy(
                            isLoading = false,
                            errorMessage = result.exception.message
                        )
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Search suspends here until filtering finishes, and only then updates state and schedules the
     * log.
     */
    override suspend fun onIntent(intent: FaqIntent) {
        when (intent) {
            is FaqIntent.Load -> loadFaqs()
            // Pull-to-refresh: busy indicator is isRefreshing, leaving the
            // cached category list on screen (no fullscreen load).
            is FaqIntent.Refresh -> {
                analytics.logClick(SCREEN_NAME, "faq_pull_to_refresh")
                // Loading emissions are ignored below, so isLoading is never touched here. Only a
                // Success or an Error clears isRefreshing.
                updateState { it.copy(isRefreshing = true) }
                getFaqsUseCase().onEach { result ->
                    when (result) {
                        is DataResult.Loading -> Unit
                        is DataResult.Success -> {
                            viewModelScope.launch {
                                // The query is read from the current state when the fresh data
                                // arrives, and filtered the same way as a Search intent.
                                val filtered = if (uiState.value.searchQuery.isEmpty()) {
                                    result.data
                                } else {
                                    filterCategories(result.data, uiState.value.searchQuery)
                                }
                                updateState {
                                    it.copy(
                                        isRefreshing = false,
                                        filteredCategories = filtered,
                                        categories = result.data,
                                        errorMessage = null
                                    )
                                }
                            }
                        }
                        is DataResult.Error -> {
                            analytics.logError("faq_refresh_failed", result.exception::class.simpleName ?: "unknown", SCREEN_NAME)
                            updateState {
                                it.copy(
                                    isRefreshing = false,
                                    errorMessage = result.exception.message
                                )
                            }
                        }
                    }
                }.launchIn(viewModelScope)
            }
            is FaqIntent.Search -> {
                val query = intent.query
                // This filters the full list, so a shorter or cleared query brings results back.
                val filtered = filterCategories(uiState.value.categories, query)
                updateState {
                    it.copy(
                        searchQuery = query,
                        filteredCategories = filtered
                    )
                }
                // Counts the matching questions shown. A category kept only because its title
                // matched counts all of its questions, so a title match with 4 questions adds 4.
                val resultCount = filtered.sumOf { it.questions.size }
                logSearchDebounced(query, resultCount)
            }
            is FaqIntent.Announcement -> handleAnnouncementIntent(intent.intent)
            is FaqIntent.NavigateToSupport -> {
                analytics.logClick(SCREEN_NAME, "faq_contact_support")
                appRouter.goto(Screens.SupportConversations)
            }
        }
    }

    private fun logSearchDebounced(query: String, resultCount: Int) {
        searchLogJob?.cancel()
        // A blank query still cancels the pending log but records nothing, so clearing the search
        // box is never logged as a search.
        if (query.isBlank()) return
        searchLogJob = viewModelScope.launch {
            delay(SEARCH_LOG_DEBOUNCE_MS)
            analytics.logSearch("faq", query, resultCount)
        }
    }

    // Filters the FAQ tree on the Default dispatcher: keeps matching questions
    // (question or answer text), or the whole category when only its title matches.
    private suspend fun filterCategories(
        categories: List<FaqCategory>,
        query: String
    ): List<FaqCategory> {
        // A blank query returns the input list itself and skips the dispatcher switch.
        if (query.isBlank()) return categories
        // Matching is a case-insensitive substring test on the question text, the answer text and
        // the category title.
        return withContext(Dispatchers.Default) {
            categories.mapNotNull { category ->
                val filteredQuestions = category.questions.filter { question ->
                    question.question.contains(query, ignoreCase = true) ||
                        question.answer.contains(query, ignoreCase = true)
                }
                val titleMatches = category.title.contains(query, ignoreCase = true)
                // Question matches win over a title match. A category whose title matches and
                // where 2 of 5 questions match shows only those 2. If no question matches, a title
                // match keeps all 5. Otherwise mapNotNull drops the category.
                if (filteredQuestions.isNotEmpty()) {
                    category.copy(questions = filteredQuestions)
                } else if (titleMatches) {
                    category
                } else {
                    null
                }
            }
        }
    }
}
