package com.dorvelin.dorvelin.presentation.feature.login

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

/**
 * Cached default Snackbar container used internally by [LoginScreen].
 */
internal val snackbarLambda: @Composable (SnackbarData) -> Unit =
    { data: SnackbarData ->
        Snackbar(
            snackbarData = data,
            containerColor = LocalAppColorScheme.current.surface,
            contentColor = LocalAppColorScheme.current.onSurface,
        )
    }
