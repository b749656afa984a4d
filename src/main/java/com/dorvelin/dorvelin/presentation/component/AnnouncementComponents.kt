package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_close

import org.jetbrains.compose.resources.stringResource

/**
 * Same close label in the secondary text colour. The colour is read from LocalAppColorScheme when
 * the lambda runs, so it follows the scheme in effect where it is placed.
 */
private val closeActionSecondaryText: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(Res.string.action_close),
        color = LocalAppColorScheme.current.textSecondary,
        style = MaterialTheme.typography.titleMedium,
    )
}

/**
 * No colour is given, so the text takes the content colour of the container it is placed in.
 */
private val closeActionText: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(Res.string.action_close),
        style = MaterialTheme.typography.titleMedium,
    )
}

/**
 * A top-level lambda with no captures is a single instance, shared by every use. The label also
 * serves as the spoken description.
 */
private val closeIcon: @Composable (() -> Unit) = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = stringResource(Res.string.action_close),
        modifier = Modifier.size(18.dp),
    )
}

/**
 * Colour and weight are merged into a copy of titleMedium instead of being passed to Text.
 */
private val closeActionSemiBoldText: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(Res.string.action_close),
        style = MaterialTheme.typography.titleMedium.copy(
            color = LocalAppColorScheme.current.textSecondary,
            fontWeight = FontWeight.SemiBold,
        ),
    )
}
