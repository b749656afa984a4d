/*
 * Defines, as one sealed type, every user action the settings screen can send its view model, so
 * handlers can match all cases exhaustively. Dialog intents come in show, dismiss and
 * confirm-or-choose groups.
 */
package com.dorvelin.dorvelin.presentation.feature.setting

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.domain.feature.theme.model.ThemeMode
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent

sealed interface SettingIntent : UiIntent {
    data object Load : SettingIntent
    data object Refresh : SettingIntent

    data object NavigateToProfile : SettingIntent
    data object NavigateToAboutUs : SettingIntent
    data object NavigateToFaq : SettingIntent
    data object NavigateToPrivacy : SettingIntent
    data object AddSupportContact : SettingIntent

    /**
     * Toggles carry the target switch value rather than a request to flip it.
     */
    data class ToggleDateNotification(val enabled: Boolean) : SettingIntent
    data class ToggleBiometric(val enabled: Boolean) : SettingIntent

    data class ChangeLanguage(val language: AppLanguage) : SettingIntent
    /**
     * The scale arrives as a plain Int, and no range is checked here.
     */
    data class ChangeTextScale(val value: Int) : SettingIntent
    data class ToggleAnimations(val enabled: Boolean) : SettingIntent

    // theme dialog
    data object ShowThemeDialog : SettingIntent
    data object DismissThemeDialog : SettingIntent
    data class ChangeThemeMode(val mode: ThemeMode) : SettingIntent

    // logout dialog
    data object ShowLogoutDialog : SettingIntent
    data object DismissLogoutDialog : SettingIntent
    data object ConfirmLogout : SettingIntent

    /**
     * Wraps announcement intents so they reach this view model through the same sendIntent path.
     */
    data class Announcement(val intent: AnnouncementUiIntent) : SettingIntent
}
