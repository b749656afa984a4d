/*
 * Builds the general, support and account sections of the settings screen as composable groups
 * that read a SettingUiState snapshot and pass each user action up as a SettingIntent through
 * onIntent. The groups keep no state of their own apart from the remembered platform check. Every
 * shown value comes from the state passed in, so a row only changes after the caller handles the
 * intent and recomposes with a new state. Each group wraps its rows in SettingsGroup under a
 * localized title and builds them from SettingsItem, SettingsSwitchItem or SettingsActionItem.
 */
package com.dorvelin.dorvelin.presentation.feature.setting.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.HelpOutline
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.rounded.Animation
import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.DateRange
import androidx.compose.material.icons.rounded.Fingerprint
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.PrivacyTip
import androidx.compose.material.icons.rounded.TextFields
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.dorvelin.dorvelin.domain.feature.theme.model.ThemeMode
import com.dorvelin.dorvelin.presentation.feature.setting.BiometricType
import com.dorvelin.dorvelin.presentation.feature.setting.SettingIntent
import com.dorvelin.dorvelin.presentation.feature.setting.SettingUiState
import com.dorvelin.dorvelin.util.getPlatformType
import com.dorvelin.dorvelin.util.isAndroid
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.setting_about_us
import ixsalor.composeapp.generated.resources.setting_account
import ixsalor.composeapp.generated.resources.setting_animations
import ixsalor.composeapp.generated.resources.setting_animations_desc
import ixsalor.composeapp.generated.resources.setting_date_in_notif
import ixsalor.composeapp.generated.resources.setting_faq
import ixsalor.composeapp.generated.resources.setting_font_extra_large
import ixsalor.composeapp.generated.resources.setting_font_large
import ixsalor.composeapp.generated.resources.setting_font_medium
import ixsalor.composeapp.generated.resources.setting_font_small
import ixsalor.composeapp.generated.resources.setting_font_size
import ixsalor.composeapp.generated.resources.setting_general
import ixsalor.composeapp.generated.resources.setting_logout
import ixsalor.composeapp.generated.resources.setting_support
import ixsalor.composeapp.generated.resources.setting_terms
import ixsalor.composeapp.generated.resources.settings_biometric_faceid
import ixsalor.composeapp.generated.resources.settings_biometric_fingerprint
import ixsalor.composeapp.generated.resources.theme_dark
import ixsalor.composeapp.generated.resources.theme_light
import ixsalor.composeapp.generated.resources.theme_setting_title
import ixsalor.composeapp.generated.resources.theme_system
import org.jetbrains.compose.resources.stringResource

@Composable
fun GeneralSettingsGroup(modifier: Modifier, state: SettingUiState, onIntent: (SettingIntent) -> Unit) {
    // Remembered without keys, so the platform lookup runs once while this group stays in
    // composition, not on every recomposition.
    val isAndroid = remember { isAndroid(getPlatformType()) }

    SettingsGroup(modifier = modifier, title = stringResource(Res.string.setting_general)) {
        val themeTitle = stringResource(Res.string.theme_setting_title)
        // This when has no else branch, so any new ThemeMode value will not compile until it is
        // given a label here.
        val themeValue = when (state.currentThemeMode) {
            ThemeMode.LIGHT -> stringResource(Res.string.theme_light)
            ThemeMode.DARK -> stringResource(Res.string.theme_dark)
            ThemeMode.SYSTEM -> stringResource(Res.string.theme_system)
        }
        SettingsItem(
            icon = Icons.Rounded.DarkMode,
            title = themeTitle,
            value = themeValue,
            onClick = { onIntent(SettingIntent.ShowThemeDialog) }
        )

        // The whole row is hidden when biometricType is NONE, so the toggle only appears where a
        // biometric method is reported.
        if (state.biometricType != BiometricType.NONE) {
            // Only FACE_ID gets the face label; every other non-NONE type falls back to the
            // fingerprint label.
            val biometricTitle = stringResource(if (state.biometricType == BiometricType.FACE_ID) Res.string.settings_biometric_faceid else Res.string.settings_biometric_fingerprint)
            SettingsSwitchItem(
                icon = Icons.Rounded.Fingerprint,
                title = biometricTitle,
                isChecked = state.isBiometricEnabled,
                onCheckedChange = { onIntent(SettingIntent.ToggleBiometric(it)) }
            )
        }

        // The date-in-notification toggle is built only when the platform check found Android;
        // other platforms never see this row.
        if (isAndroid) {
            val dateNotificationTitle = stringResource(Res.string.setting_date_in_notif)
            // The checked-change callback sends the intent and then calls
            // handleDateNotificationChange with the same new value, in that order, on every
            // toggle.
            SettingsSwitchItem(
                icon = Icons.Rounded.DateRange,
                title = dateNotificationTitle,
                isChecked = state.showDateNotification,
                onCheckedChange = {
                    onIntent(SettingIntent.ToggleDateNotification(it))
                    handleDateNotificationChange(it)
                }
            )
        }

        val fontSizeTitle = stringResource(Res.string.setting_font_size)
        // Maps slider value 0 to small, 2 to large and 3 to extra large; 1 and any value outside
        // 0..3 show medium.
        val fontSizeValue = when (state.textScaleSliderValue) {
            0 -> stringResource(Res.string.setting_font_small)
            2 -> stringResource(Res.string.setting_font_large)
            3 -> stringResource(Res.string.setting_font_extra_large)
            else -> stringResource(Res.string.setting_font_medium)
        }
        // Each tap asks for the next size by cycling through 0..3, for example 1 becomes 2 (medium
        // to large) and 3 becomes 0 (extra large back to small). The lambda reads the value from
        // the state of the last composition, so two fast taps before a recomposition both compute
        // from the same value.
        SettingsItem(
            icon = Icons.Rounded.TextFields,
            title = fontSizeTitle,
            value = fontSizeValue,
            onClick = {
                onIntent(SettingIntent.ChangeTextScale((state.textScaleSliderValue + 1) % 4))
            }
        )

        val animationsTitle = stringResource(Res.string.setting_animations)
        val animationsDesc = stringResource(Res.string.setting_animations_desc)
        // This is the only row here with a subtitle, which gives the longer description of the
        // animations toggle.
        SettingsSwitchItem(
            icon = Icons.Rounded.Animation,
            title = animationsTitle,
            subtitle = animationsDesc,
            isChecked = state.isAnimationsEnabled,
            onCheckedChange = { onIntent(SettingIntent.ToggleAnimations(it)) }
        )
    }
}

@Composable
fun SupportSettingsGroup(modifier: Modifier, onIntent: (SettingIntent) -> Unit) {
    // None of the support rows reads state; each tap only sends its matching navigation intent and
    // leaves the routing to the intent handler.
    SettingsGroup(modifier = modifier, title = stringResource(Res.string.setting_support)) {
        SettingsItem(
            icon = Icons.AutoMirrored.Rounded.HelpOutline,
            title = stringResource(Res.string.setting_faq),
            onClick = { onIntent(SettingIntent.NavigateToFaq) }
        )
        SettingsItem(
            icon = Icons.Rounded.Info,
            title = stringResource(Res.string.setting_about_us),
            onClick = { onIntent(SettingIntent.NavigateToAboutUs) }
        )
        SettingsItem(
            icon = Icons.Rounded.PrivacyTip,
            title = stringResource(Res.string.setting_terms),
            onClick = { onIntent(SettingIntent.NavigateToPrivacy) }
        )
    }
}

@Composable
fun AccountSettingsGroup(modifier: Modifier, onIntent: (SettingIntent) -> Unit) {
    SettingsGroup(modifier = modifier, title = stringResource(Res.string.setting_account)) {
        // Logout is an action row that sends ShowLogoutDialog instead of acting on the account
        // itself, so what follows depends on how that intent is handled.
        SettingsActionItem(
            icon = Icons.AutoMirrored.Rounded.Logout,
            title = stringResource(Res.string.setting_logout),
            onClick = { onIntent(SettingIntent.ShowLogoutDialog) }
        )
    }
}
