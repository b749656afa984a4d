/*
 * Applies user-info refresh results to the main view model's state. Loading and Error results
 * change nothing. A success copies the user's name, id, phone, avatar URL and balance into state.
 */
package com.dorvelin.dorvelin.presentation.feature.main

import com.dorvelin.dorvelin.domain.feature.users.model.User
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.FlowCollector

internal class RefreshUserInfoCollector<T>(
    private val viewModel: MainViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val result = value as DataResult<User>
        when (result) {
            is DataResult.Loading, is DataResult.Error -> Unit
            is DataResult.Success -> {
                val user = result.data
                // Keeps only non-null, non-blank name parts joined by a space, or null if none
                // remain. For example, "Ana" with a blank lastName gives "Ana".
                val userName = listOfNotNull(user.name, user.lastName)
                    .filter { it.isNotBlank() }
                    .joinToString(" ")
                    .ifBlank { null }

                viewModel.updateState {
                    it.copy(
                        userFullName = userName,
                        userId = user.id,
                        userPhone = user.phone,
                        userAvatarUrl = user.avatar?.url,
                        userBalance = user.balance
                    )
                }
            }
        }
    }
}
