/*
 * Drives the operator profile screen. The state is seeded from the navigation arguments so the
 * screen can render at once, then the full profile is fetched by id and merged into it. A fetch
 * starts on creation, after a reconnect and on Retry, and each new fetch cancels the one still
 * running through loadJob. Loading, Success and Error results each update the state, and errors
 * are also sent to analytics. Back leaves the screen through the router.
 */
package com.dorvelin.dorvelin.presentation.feature.operatorprofile

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logContentView
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.operatorprofile.useCase.GetOperatorProfileUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.presentation.navigation.popBackStack
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_unknown
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OperatorProfileViewModel(
    private val args: OperatorProfileArgs,
    private val getOperatorProfileUseCase: GetOperatorProfileUseCase,
    private val stringResourceProvider: StringResourceProvider,
    private val analytics: AnalyticsManager
) : BaseVM<OperatorProfileUiState, OperatorProfileIntent, OperatorProfileAction>(
    OperatorProfileUiState(
        name = args.name,
        lastName = args.lastName,
        avatarUrl = args.avatarUrl,
        avatarId = args.avatarId,
        lastSeen = args.lastSeen,
        isAvailable = args.isAvailable,
        email = args.email,
        isSupport = args.isSupport
    )
) {

    /**
     * Holds the running fetch so the next one can cancel it, which keeps two collectors from
     * writing state in turn.
     */
    private var loadJob: Job? = null

    init {
        analytics.logContentView("operator", args.operatorId.orEmpty(), "OperatorProfileScreen")
        loadProfile()

        // Logs a distinct event, then runs the same fetch as on creation.
        refetchOnReconnect {
            analytics.logCustom("operator_profile_refetch_on_reconnect")
            loadProfile()
        }
    }

    private fun loadProfile() {
        val id = args.operatorId
        // With a null or blank id no fetch runs, so the state keeps the argument values and shows
        // no error.
        if (!id.isNullOrBlank()) {
            loadJob?.cancel()
            loadJob = viewModelScope.launch {
                // Resolved once per fetch, before collecting, and used only when an exception has
                // no message.
                val errorUnknown = stringResourceProvider.getString(Res.string.error_unknown)
                getOperatorProfileUseCase(id).collect { result ->
                    when (result) {
                        is DataResult.Loading -> {
                            // Clears any earlier error, so a retry hides the old message while
                            // loading.
                            updateState { it.copy(isLoading = result.inLoading, errorMessage = null) }
                        }

                        is DataResult.Success -> {
                            val data = result.data
                            // Each field from the response wins only when it is non-null;
                            // otherwise the current value stays, e.g. a null lastName keeps the
                            // one from args. isLoading, email and isSupport are not touched here.
                            updateState {
                                it.copy(
                                    errorMessage = null,
                                    name = data.name ?: it.name,
                                    lastName = data.lastName ?: it.lastName,
                                    avatarUrl = data.avatar?.url ?: it.avatarUrl,
                                    avatarId = data.avatar?.id ?: it.avatarId,
                                    lastSeen = data.lastSeen ?: it.lastSeen,
                                    isAvailable = data.isAvailable ?: it.isAvailable,
                                    biography = data.biography ?: it.biography,
                                )
                            }
                        }

                        is DataResult.Error -> {
                            // simpleName is null for anonymous classes, hence the fallback.
                            analytics.logError(
                                result.exception::class.simpleName ?: "network_error",
                                result.exception.message ?: "no message",
                                "OperatorProfileScreen"
                            )
                            updateState { it.copy(errorMessage = result.exception.message ?: errorUnknown) }
                        }
                    }
                }
            }
        }
    }

    override suspend fun onIntent(intent: OperatorProfileIntent) {
        when (intent) {
            // Restarts the fetch, cancelling any fetch that is still running.
            OperatorProfileIntent.Retry -> {
                analytics.logClick("OperatorProfileScreen", "btn_retry")
                loadProfile()
            }
            OperatorProfileIntent.Back -> {
                analytics.logClick("OperatorProfileScreen", "btn_back")
                appRouter.popBackStack()
            }
        }
    }
}
