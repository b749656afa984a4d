/*
 * Supplies the close-icon slot for the VPN-error snackbar. The icon is tinted with OnWarningColor
 * at 80% alpha.
 */
package com.dorvelin.dorvelin.presentation.component.banner

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.vpn_error_snackbar_dismiss

import org.jetbrains.compose.resources.stringResource

/**
 * Composable content lambdas for the VPN-error snackbar.
 */
internal object VpnErrorSnackbarComposables {

	/**
	 * The icon is the only content of this slot, so its content description is resolved from
	 * string resources on each composition.
	 */
	val dismissIconContent: @Composable (() -> Unit) = {
		Icon(
			imageVector = Icons.Rounded.Close,
			contentDescription = stringResource(Res.string.vpn_error_snackbar_dismiss),
			modifier = Modifier.size(20.dp),
			tint = OnWarningColor.copy(alpha = 0.8f),
		)
	}
}
