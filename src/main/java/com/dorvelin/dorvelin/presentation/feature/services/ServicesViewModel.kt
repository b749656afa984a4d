/*
 * Loads the services of one category and turns each DataResult the flow emits into
 * ServicesUiState, logging analytics for loads, errors and clicks. Construction starts the first
 * load, the announcement observer and a reload on reconnect; the Refresh intent also reloads.
 * onIntent sends each intent to announcement handling, back navigation, a reload or navigation.
 * Before opening a form screen, it stores the chosen service in formPrefetchStore.
 */
package com.dorvelin.dorvelin.presentation.feature.services

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logContentAction
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.forms.FormPrefetchStore
import com.dorvelin.dorvelin.domain.feature.services.useCase.ServiceUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import com.dorvelin.dorvelin.presentation.navigation.popBackStack
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_unknown
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ServicesViewModel(
    private val categoryId: String,
    private val serviceUseCase: ServiceUseCase,
    private val stringResourceProvider: StringResourceProvider,
    private val formPrefetchStore: FormPrefetchStore,
    private val analytics: AnalyticsManager,
) : BaseVM<ServicesUiState, ServicesIntent, ServicesAction>(ServicesUiState()) {

    /**
     * Keeps the running collection so the next load can cancel it, which means only one
     * getServices collection runs at a time.
     */
    private var loadJob: Job? = null

    init {
        loadServices()
        observeAnnouncements(AnnouncementPage.Services)
        refetchOnReconnect {
            analytics.logCustom("services_refetch_on_reconnect")
            loadServices()
        }
    }

    private fun loadServices() {
        // Cancelling first stops an older flow from writing stale results over a newer one, for
        // example when Refresh is tapped while the first load is still emitting.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Resolved once per load, before collecting starts, and used only when an error
            // carries no message.
            val defaultErrorMessage = stringResourceProvider.getString(Res.string.error_unknown)

            serviceUseCase.getServices(categoryId).collect { result ->
                when (result) {
                    is DataResult.Loading -> {
                        // Loading clears any earlier error, and isLoading follows
                        // result.inLoading. Success and Error never touch isLoading, so only the
                        // flow's Loading results turn the spinner off.
                        updateState { it.copy(isLoading = result.inLoading, error = null) }
                    }
                    is DataResult.Success -> {
                        analytics.logCustom(
                            "services_loaded",
                            "category_id" to categoryId,
                            "count" to result.data.size.toString(),
                        )
                        // Replaces the list rather than merging it. A later Error keeps this list
                        // on screen and only sets the message.
                        updateState { it.copy(services = result.data, error = null) }
                    }
                    is DataResult.Error -> {
                        // Fixed fallback strings cover an exception class with no simple name,
                        // such as an anonymous class, or an exception with no message.
                        analytics.logError(
                            errorType = result.exception::class.simpleName ?: "network_error",
                            message = result.exception.message ?: "no message",
                            screenName = "ServicesScreen",
                        )
                        updateState { it.copy(error = result.exception.message ?: defaultErrorMessage) }
                    }
                }
            }
        }
    }

    override suspend fun onIntent(intent: ServicesIntent) {
        when (intent) {
            is ServicesIntent.Announcement -> handleAnnouncementIntent(intent.intent)
            is ServicesIntent.Back -> {
                analytics.logClick("ServicesScreen", "btn_back")
                appRouter.popBackStack()
            }
            is ServicesIntent.Refresh -> {
                analytics.logClick("ServicesScreen", "btn_refresh")
                loadServices()
            }
            is ServicesIntent.NavigateTo -> {
                // Analytics and prefetch run only for form screens; any other screen goes straight
                // to goto.
                if (intent.screen is Screens.Form) {
                    analytics.logClick("ServicesScreen", "item_service")
                    // position is the service's index in the current list. It becomes null when
                    // the service is absent, because indexOfFirst then returns -1.
                    analytics.logContentAction(
                        contentType = "service",
                        contentId = intent.screen.serviceId,
                        action = "open",
                        screenName = "ServicesScreen",
                        position = uiState.value.services.indexOfFirst { it.id == intent.screen.serviceId }.takeIf { it >= 0 },
                    )
                    analytics.logCustom(
                        "service_opened",
                        "source" to "category",
                        "category_id" to categoryId,
                    )
                    // Stores the service only if it has at least one form; a null forms list
                    // counts as empty, so nothing is stored.
                    uiState.value.services
                        .firstOrNull { it.id == intent.screen.serviceId && it.forms.orEmpty().isNotEmpty() }
                        ?.let(formPrefetchStore::put)
                }
                // Runs for every screen, after the prefetch, so the store is already filled when
                // the form screen opens.
                appRouter.goto(intent.screen)
            }
        }
    }

}
