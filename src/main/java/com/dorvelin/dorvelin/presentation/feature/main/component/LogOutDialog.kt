/*
 * Shows the logout confirmation dialog and forwards dismiss as a cancel intent and confirm as a
 * confirm intent to the main view model, which Koin injects by default.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.runtime.Composable
import com.dorvelin.dorvelin.presentation.component.LogoutConfirmDialog
import com.dorvelin.dorvelin.presentation.feature.main.MainIntent
import com.dorvelin.dorvelin.presentation.feature.main.MainViewModel
import org.koin.compose.koinInject

@Composable
fun LogOutDialog(
    viewModel: MainViewModel = koinInject(),
) {
    LogoutConfirmDialog(
        onDismiss = { viewModel.sendIntent(MainIntent.CancelLogout) },
        onConfirm = { viewModel.sendIntent(MainIntent.ConfirmLogout) },
    )
}
