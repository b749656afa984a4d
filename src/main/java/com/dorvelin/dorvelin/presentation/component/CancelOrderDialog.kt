package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cancel_order_confirm_action
import ixsalor.composeapp.generated.resources.cancel_order_dismiss_action

import org.jetbrains.compose.resources.stringResource

/**
 * The body colour keeps dismiss as the plain choice beside the bold confirm label.
 */
private val cancelOrderDismissContent: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(Res.string.cancel_order_dismiss_action),
        color = LocalAppColorScheme.current.textBody,
    )
}

/**
 * The inverse text colour and bold weight set confirm apart from the dismiss label, which uses the
 * body colour.
 */
private val cancelOrderConfirmContent: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(Res.string.cancel_order_confirm_action),
        color = LocalAppColorScheme.current.textInverse,
        fontWeight = FontWeight.Bold,
    )
}
