/*
 * Loads the terms-and-conditions static content into TermsUiState and loads it again on a Load
 * intent or through the refetchOnReconnect callback. Construction starts a load at once and
 * registers that callback. Each load cancels the previous collection, then collects the use case's
 * flow in viewModelScope, mapping Loading, Success and Error results onto state. Announcement
 * intents are passed on to the base class's announcement handling.
 */
package com.dorvelin.dorvelin.presentation.feature.terms

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.statics.model.StaticContentTitle
import com.dorvelin.dorvelin.domain.feature.statics.usecase.GetStaticsUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_unknown
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.jetbrains.compose.resources.getString

class TermsViewModel(
    private val getStaticsUseCase: GetStaticsUseCase,
    private val analytics: AnalyticsManager,
) : BaseVM<TermsUiState, TermsIntent, TermsAction>(initialState = TermsUiState(isLoading = true)) {

    /**
     * Tracks the current collection so a new load can cancel it; it is null before the first load.
     */
    private var loadJob: Job? = null

    init {
        loadTerms()
        refetchOnReconnect {
            analytics.logCustom("terms_refetch_on_reconnect")
            loadTerms()
        }
    }

    private fun loadTerms() {
        // Without this, a reload during a running load would leave two collections writing state
        // in turn.
        loadJob?.cancel()
        loadJob = getStaticsUseCase(StaticContentTitle.TERMS_AND_CONDITIONS)
            .onEach { result ->
                when (result) {
                    is DataResult.Loading -> updateState {
                        // The spinner shows only on a first load: inLoading true with empty
                        // content gives true, while a reload over existing terms gives false, so
                        // the old terms stay visible.
                        it.copy(isLoading = result.inLoading && it.content.isEmpty())
                    }
                    is DataResult.Success -> updateState {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            content = result.data,
                        )
                    }
                    is DataResult.Error -> {
                        // Every failure is logged with this screen's name before the state
                        // changes.
                        analytics.logError(
                            errorType = result.exception::class.simpleName ?: "network_error",
                            message = result.exception.message ?: "no message",
                            screenName = "TermsScreen",
                        )
                        val message = result.exception.message ?: getString(Res.string.error_unknown)
                        updateState {
                            // Content is left as it was, so earlier terms stay visible beside the
                            // error; a missing message falls back to the unknown-error text.
                            it.copy(isLoading = false, errorMessage = message)
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Load restarts the collection of the terms in viewModelScope, cancelling any earlier one.
     */
    override suspend fun onIntent(intent: TermsIntent) {
        when (intent) {
            is TermsIntent.Load -> loadTerms()
            is TermsIntent.Announcement -> handleAnnouncementIntent(intent.intent)
        }
    }
}
