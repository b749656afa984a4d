/*
 * Actions the main screen emits: open an external url, navigate back, or show a toast message.
 */
package com.dorvelin.dorvelin.presentation.feature.main

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface MainAction : UiAction {
    data class OpenExternalLink(val url: String) : MainAction
    data object NavigateBack : MainAction
    data class ShowToast(val message: String) : MainAction
}
