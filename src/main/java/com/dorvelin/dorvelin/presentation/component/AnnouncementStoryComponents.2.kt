package com.dorvelin.dorvelin.presentation.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_close

import org.jetbrains.compose.resources.stringResource

/**
 * The fixed white tint ignores the app colour scheme and stays white in every theme.
 */
private val storyCloseIcon: @Composable (() -> Unit) = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = stringResource(Res.string.action_close),
        tint = Color.White,
    )
}
