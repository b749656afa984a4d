package com.dorvelin.dorvelin.presentation.feature.login

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface LoginAction : UiAction {
    /** A message the login screen shows in its snackbar. */
    data class ShowToast(val message: String) : LoginAction
}
