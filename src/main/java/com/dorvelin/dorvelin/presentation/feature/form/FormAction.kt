/*
 * Actions the form screen emits: scroll to a field by its key, or show a message.
 */
package com.dorvelin.dorvelin.presentation.feature.form

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface FormAction : UiAction {
    data class ScrollToField(val key: String) : FormAction
    data class ShowMessage(val message: String) : FormAction
}
