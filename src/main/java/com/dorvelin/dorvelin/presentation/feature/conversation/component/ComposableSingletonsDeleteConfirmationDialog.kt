/*
 * Holds reusable label content for a dialog's cancel and delete buttons. Each is a RowScope
 * lambda, which suits a button content slot, and reads its string resource and theme color when it
 * is composed.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_cancel
import ixsalor.composeapp.generated.resources.action_delete
import org.jetbrains.compose.resources.stringResource

/**
 * Uses the textBody color, so the label follows the active color scheme.
 */
internal val cancelButtonContent: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(Res.string.action_cancel),
        color = LocalAppColorScheme.current.textBody,
    )
}

/**
 * Uses textInverse instead of textBody, so its color differs from the cancel label.
 */
internal val deleteButtonContent: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(Res.string.action_delete),
        color = LocalAppColorScheme.current.textInverse,
    )
}
