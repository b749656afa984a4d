/*
 * Lists the terms feature's one-off actions; navigating back is the only one.
 */
package com.dorvelin.dorvelin.presentation.feature.terms

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface TermsAction : UiAction {
    data object NavigateBack : TermsAction
}
