package com.dorvelin.dorvelin.presentation.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_scroll_backward
import ixsalor.composeapp.generated.resources.cd_scroll_forward

import org.jetbrains.compose.resources.stringResource

/**
 * The AutoMirrored arrow flips under right-to-left layouts, so backward always points toward the
 * start edge.
 */
private val scrollBackwardIcon: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.KeyboardArrowLeft,
        stringResource(Res.string.cd_scroll_backward)
    )
}

/**
 * The label is resolved during composition, so it follows the current locale and gives screen
 * readers the button's meaning.
 */
private val scrollForwardIcon: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.KeyboardArrowRight,
        stringResource(Res.string.cd_scroll_forward)
    )
}
