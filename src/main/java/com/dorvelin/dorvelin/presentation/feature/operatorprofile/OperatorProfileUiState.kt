/*
 * Holds the operator profile screen's state; its two derived flags read the loading and error
 * fields but stay false once name or lastName has text.
 */
package com.dorvelin.dorvelin.presentation.feature.operatorprofile

import com.dorvelin.dorvelin.core.architecture.UiState

data class OperatorProfileUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,

    val name: String? = null,
    val lastName: String? = null,
    val avatarUrl: String? = null,
    val avatarId: String? = null,
    val lastSeen: String? = null,
    val isAvailable: Boolean? = null,
    val email: String? = null,
    val biography: String? = null,

    val isSupport: Boolean = false
) : UiState {
    /**
     * Example: isLoading true with name "Ana" gives false; with both names null or blank it gives
     * true.
     */
    val showFullScreenLoading: Boolean
        get() = isLoading && name.isNullOrBlank() && lastName.isNullOrBlank()

    /**
     * Likewise false whenever a name is present, even if errorMessage is set.
     */
    val showError: Boolean
        get() = errorMessage != null && name.isNullOrBlank() && lastName.isNullOrBlank()
}
