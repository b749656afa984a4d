package com.dorvelin.dorvelin.presentation.feature.setting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.dorvelin.dorvelin.presentation.component.LogoutConfirmDialog
import com.dorvelin.dorvelin.presentation.feature.setting.component.SettingsContent
import com.dorvelin.dorvelin.presentation.feature.setting.component.ThemeSelectionDialog
import org.koin.compose.koinInject

@Composable
fun SettingScreen(
    model: SettingViewModel = koinInject()
) {
    val state by model.uiState.collectAsState()
    SettingsContent(
        state = state,
        onIntent = model::sendIntent,
        onBack = { model.onAppBackPressed() }
    )
    // Dialogs are declared after the content, so they draw above it. Their visibility comes only
    // from state flags, so opening and closing go through intents.
    if (state.showLogoutDialog) {
        LogoutConfirmDialog(
            onDismiss = { model.sendIntent(SettingIntent.DismissLogoutDialog) },
            onConfirm = { model.sendIntent(SettingIntent.ConfirmLogout) }
        )
    }
    if (state.showThemeDialog) {
        // Picking a theme only sends ChangeThemeMode. The dialog stays shown until state clears
        // showThemeDialog.
        ThemeSelectionDialog(
            current = state.currentThemeMode,
            onSelected = { model.sendIntent(SettingIntent.ChangeThemeMode(it)) },
            onDismiss = { model.sendIntent(SettingIntent.DismissThemeDialog) }
        )
    }
}
