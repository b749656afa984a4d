/*
 * Applies the results of loading a service for the form to FormViewModel. A Loading result sets
 * isLoading, and the start of a load clears the last error. A success is logged as a network load
 * and handed to applyLoadedService. An error is logged, shown as errorMessage, and stops loading.
 */
package com.dorvelin.dorvelin.presentation.feature.form

import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.domain.utils.DataResult
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.form_error_load
import kotlinx.coroutines.flow.FlowCollector

class LoadFormCollector(
    private val viewModel: FormViewModel,
) : FlowCollector<DataResult<Service>> {
    override suspend fun emit(value: DataResult<Service>) {
        when (value) {
            is DataResult.Loading -> {
                viewModel.updateState {
                    // When inLoading is false, the previous errorMessage is kept, so an earlier
                    // failure stays on screen until a new load starts.
                    it.copy(
                        isLoading = value.inLoading,
                        errorMessage = if (value.inLoading) null else it.errorMessage,
                    )
                }
            }
            is DataResult.Success -> {
                viewModel.analytics.logCustom("form_loaded", "service_id" to viewModel.serviceId, "source" to "network")
                // This branch does not set isLoading itself; that is left to applyLoadedService or
                // to a later Loading result.
                viewModel.applyLoadedService(value.data)
            }
            is DataResult.Error -> {
                // The exception message is used as it is. Only a null message falls back to the
                // form_error_load string, and the same text goes to analytics and to state.
                val error = value.exception.message ?: viewModel.stringResourceProvider.getString(Res.string.form_error_load)
                viewModel.analytics.logError(
                    errorType = "form_load_failed",
                    message = error,
                    screenName = "FormScreen",
                )
                viewModel.updateState { it.copy(isLoading = false, errorMessage = error) }
            }
        }
    }
}
