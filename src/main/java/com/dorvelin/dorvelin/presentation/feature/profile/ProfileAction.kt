/*
 * Defines one-off UI actions for the profile screen, such as scrolling to a failing field.
 */
package com.dorvelin.dorvelin.presentation.feature.profile

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface ProfileAction : UiAction {
    data class ScrollToInvalidField(val field: ProfileField) : ProfileAction
}
