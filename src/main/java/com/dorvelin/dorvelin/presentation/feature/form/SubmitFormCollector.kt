/*
 * Handles the result of submitting an order for FormViewModel, timed from startTime, which is
 * epoch milliseconds. A Loading result with inLoading true sets isSubmitting. Success logs the
 * flow's duration and the submission, marks orderSubmitted and calls submitSuccessFor, which
 * clears errorMessage and navigates. Errors are passed to handleSubmitError.
 */
package com.dorvelin.dorvelin.presentation.feature.form

import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logFlowEnd
import com.dorvelin.dorvelin.domain.feature.orders.model.OrderResponse
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import com.dorvelin.dorvelin.presentation.navigation.gotoAndClearBackStack
import com.dorvelin.dorvelin.presentation.navigation.openAndClearBackstack
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.form_success_submit
import kotlin.time.Clock
import kotlinx.coroutines.flow.FlowCollector

class SubmitFormCollector(
    private val viewModel: FormViewModel,
    private val startTime: Long,
) : FlowCollector<DataResult<OrderResponse>> {
    override suspend fun emit(value: DataResult<OrderResponse>) {
        when (value) {
            is DataResult.Loading -> {
                // A Loading result with inLoading false is ignored, so this collector never sets
                // isSubmitting back to false.
                if (value.inLoading) {
                    viewModel.updateState {
                        it.copy(
                            isSubmitting = true,
                        )
                    }
                }
            }
            is DataResult.Success -> {
                // For example, a startTime of 1000 and a current time of 3500 give a duration of
                // 2500 ms.
                val submitDurationMs = Clock.System.now().toEpochMilliseconds() - startTime
                viewModel.analytics.logFlowEnd("order_form", submitDurationMs)
                viewModel.analytics.logCustom(
                    "order_submitted",
                    "service_id" to viewModel.serviceId,
                    "filled_field_count" to viewModel.touchedFields.size.toString(),
                )
                // The flag is set before submitSuccessFor navigates away.
                viewModel.orderSubmitted = true
                submitSuccessFor(value.data, viewModel)
            }
            is DataResult.Error -> {
                viewModel.handleSubmitError(value.exception.message)
            }
        }
    }

    private suspend fun submitSuccessFor(
        data: OrderResponse,
        viewModel: FormViewModel,
    ) {
        // The conversation id is used first, and the order id only when conversation is null, not
        // when it is blank. A blank conversation therefore goes down the Main path even if an id
        // is set.
        val chatId = data.conversation ?: data.id
        viewModel.updateState {
            it.copy(
                errorMessage = null,
            )
        }
        if (chatId.isNullOrBlank().not()) {
            // The bottom router switches to Conversations first. Then appRouter opens the
            // Conversation screen for chatId, clearing the back stack with Screens.Main.
            viewModel.bottomRouter.goto(Screens.Conversations)
            viewModel.appRouter.openAndClearBackstack(Screens.Conversation(chatId, "Order", true), Screens.Main)
        } else {
            // With no conversation to open, the success text is sent as a one-off action before
            // going back to Main.
            viewModel.sendAction(
                FormAction.ShowMessage(viewModel.stringResourceProvider.getString(Res.string.form_success_submit)),
            )
            viewModel.appRouter.gotoAndClearBackStack(Screens.Main)
        }
    }
}
