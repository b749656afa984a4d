/*
 * Settings screen actions; ShowToast carries a message string to display.
 */
package com.dorvelin.dorvelin.presentation.feature.setting

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface SettingAction : UiAction {
    data class ShowToast(val message: String) : SettingAction
}
