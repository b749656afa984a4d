package com.dorvelin.dorvelin.presentation.feature.conversation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Loads the user profile and collects it. When [forceRefresh] is set, the state is marked as
 * refreshing before the profile is requested.
 */
internal fun ConversationViewModel.fetchUserProfile(forceRefresh: Boolean) {
    // The refreshing flag is raised before the profile is requested, so the collector always sees
    // it set when results arrive.
    viewModelScope.launch {
        if (forceRefresh) {
            updateState { it.copy(isBalanceLoading = true) }
        }

        val flow = userUseCase.getProfile()
        flow.collect(UserProfileCollector(this@fetchUserProfile, forceRefresh))
    }
}
