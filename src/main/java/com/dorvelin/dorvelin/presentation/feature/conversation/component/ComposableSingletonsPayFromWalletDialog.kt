/*
 * Defines composable lambdas as top-level values for a wallet payment dialog: a refresh icon and
 * the contents of the charge and cancel buttons. Strings come from the generated resources and
 * colors from LocalAppColorScheme, and both are resolved only when a lambda is composed.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_cancel
import ixsalor.composeapp.generated.resources.action_refresh_balance
import ixsalor.composeapp.generated.resources.wallet_charge_dialog_title
import org.jetbrains.compose.resources.stringResource

/**
 * Takes no RowScope receiver, so it fits a plain icon slot. Its content description carries the
 * refresh-balance string, so screen readers can announce the icon.
 */
internal val refreshBalanceIcon: @Composable (() -> Unit) = {
    Icon(
        imageVector = Icons.Rounded.Refresh,
        contentDescription = stringResource(Res.string.action_refresh_balance),
        modifier = Modifier.size(16.dp),
        tint = LocalAppColorScheme.current.textSecondary,
    )
}

/**
 * The icon has a null content description because the text next to it names the action. With no
 * tint set, the icon uses the content color its container provides.
 */
internal val chargeButtonContent: @Composable (RowScope.() -> Unit) = {
    Icon(
        imageVector = Icons.Rounded.Add,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(text = stringResource(Res.string.wallet_charge_dialog_title))
}

/**
 * Matches cancelButtonContent in text and color but is kept as its own value.
 */
internal val payCancelButtonContent: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(Res.string.action_cancel),
        color = LocalAppColorScheme.current.textBody,
    )
}
