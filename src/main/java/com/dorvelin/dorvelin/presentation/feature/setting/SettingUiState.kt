/*
 * Holds one immutable snapshot of the settings screen: profile data, dialog flags, language, theme
 * and biometric choices, plus the announcements it shows. It implements AnnouncementUiState, so
 * shared announcement code can swap only the announcement fields through copy and get a new state
 * back.
 */
package com.dorvelin.dorvelin.presentation.feature.setting

import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.theme.model.ThemeMode
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState

/**
 * Defaults give the first screen: Persian selected from two languages, system theme, animations
 * on, biometrics off with type NONE.
 */
data class SettingUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val profileName: String = "",
    val profilePhone: String = "",
    val profileAvatarUrl: String? = null,
    val showLogoutDialog: Boolean = false,
    val showThemeDialog: Boolean = false,
    val availableLanguages: List<AppLanguage> = listOf(AppLanguage.Persian, AppLanguage.English),
    val currentLanguage: AppLanguage = AppLanguage.Persian,
    val showDateNotification: Boolean = false,
    val textScaleSliderValue: Int = 1,
    val currentThemeMode: ThemeMode = ThemeMode.SYSTEM,
    val isAnimationsEnabled: Boolean = true,
    // --- Biometric Settings ---
    val isBiometricEnabled: Boolean = false,
    val biometricType: BiometricType = BiometricType.NONE,
    // --- Announcements ---
    override val announcements: List<Announcement> = emptyList(),
    override val activeDialogAnnouncement: Announcement? = null
) : AnnouncementUiState {
    override fun updateWithAnnouncements(
        announcements: List<Announcement>,
        activeDialogAnnouncement: Announcement?
    ): AnnouncementUiState {
        // Copy keeps profile, dialogs and settings as they are, and the result is typed as the
        // interface.
        return this.copy(
            announcements = announcements,
            activeDialogAnnouncement = activeDialogAnnouncement
        )
    }

    override fun updateWithActiveDialog(activeDialogAnnouncement: Announcement?): AnnouncementUiState {
        // The announcements list is left as it is, so passing null clears only the dialog.
        return this.copy(activeDialogAnnouncement = activeDialogAnnouncement)
    }
}
