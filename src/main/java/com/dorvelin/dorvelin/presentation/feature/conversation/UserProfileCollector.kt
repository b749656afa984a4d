/*
 * Copies the current user's balance from a profile result into the conversation state. Success
 * always sets the balance and clears isBalanceLoading. On error the flag is cleared only when
 * forceRefresh is set; otherwise it keeps its current value.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.domain.feature.users.model.User
import com.dorvelin.dorvelin.domain.utils.DataResult

import kotlinx.coroutines.flow.FlowCollector

/** Collector for the current user's profile. */
internal class UserProfileCollector(
    private val viewModel: ConversationViewModel,
    private val forceRefresh: Boolean
) : FlowCollector<DataResult<User>> {
    override suspend fun emit(value: DataResult<User>) {
        when (value) {
            is DataResult.Success -> {
                viewModel.updateState { it.copy(balance = value.data.balance, isBalanceLoading = false) }
            }
            is DataResult.Error -> {
                if (forceRefresh) {
                    viewModel.updateState { it.copy(isBalanceLoading = false) }
                }
            }
            is DataResult.Loading -> {}
        }
        // Loading is a no-op.
    }
}
