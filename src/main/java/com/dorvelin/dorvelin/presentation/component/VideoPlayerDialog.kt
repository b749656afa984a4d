package com.dorvelin.dorvelin.presentation.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_close

import org.jetbrains.compose.resources.stringResource

/**
 * The tint is fixed to white, not the theme's content color. The label names the action for screen
 * readers.
 */
private val closeIcon: @Composable () -> Unit = {
    Icon(
        Icons.Rounded.Close,
        stringResource(Res.string.cd_close),
        tint = Color.White
    )
}
