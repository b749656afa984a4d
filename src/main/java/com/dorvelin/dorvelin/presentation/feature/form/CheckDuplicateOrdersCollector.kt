/*
 * Turns each result of a duplicate-order check into FormViewModel changes. A Loading result sets
 * isLoading, a non-empty list is logged and opens the duplicate-orders dialog, and a failure is
 * only logged. All writes go through viewModel.updateState, and its analytics and serviceId are
 * read as they stand when each result arrives.
 */
package com.dorvelin.dorvelin.presentation.feature.form

import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.domain.feature.forms.model.DuplicateOrder
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.util.SafeLogger
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.FlowCollector

class CheckDuplicateOrdersCollector(
    private val viewModel: FormViewModel,
) : FlowCollector<DataResult<out List<DuplicateOrder>>> {
    override suspend fun emit(value: DataResult<out List<DuplicateOrder>>) {
        when (value) {
            is DataResult.Loading ->
                viewModel.updateState {
                    // Only isLoading follows the Loading result, so any dialog that is already
                    // open stays open.
                    it.copy(
                        isLoading = value.inLoading,
                    )
                }

            is DataResult.Success -> {
                val orders = value.data
                // Only show warning if duplicates found
                if (orders.isNotEmpty()) {
                    // The count goes to analytics as a string, so three duplicates are sent as
                    // "3".
                    viewModel.analytics.logCustom(
                        "duplicate_orders_shown",
                        "service_id" to viewModel.serviceId,
                        "count" to orders.size.toString(),
                    )
                    // An empty result leaves any earlier duplicateOrders and showDuplicateOrdersDialog
                    // as they were.
                    viewModel.updateState {
                        it.copy(
                            duplicateOrders = orders.toImmutableList(),
                            showDuplicateOrdersDialog = true,
                        )
                    }
                }
            }

            is DataResult.Error -> {
                // A failed check changes no state, so isLoading keeps whatever the last Loading
                // result set and the form goes on with no warning.
                SafeLogger.e("FormViewModel", "Check duplicate orders failed: ${value.exception.message}")
                viewModel.analytics.logError(
                    errorType = "duplicate_orders_check_failed",
                    message = value.exception.message ?: "",
                    screenName = "FormScreen",
                )
            }
        }
    }
}
