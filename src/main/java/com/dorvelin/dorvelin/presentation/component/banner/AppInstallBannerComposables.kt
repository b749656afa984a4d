/*
 * Holds reusable composable slot lambdas for the install-promo banner: an icon for the close
 * button, and row contents for the install and dismiss buttons. Each lambda looks up its label or
 * content description from string resources during composition, so the text follows the current
 * locale. The two action lambdas take a RowScope receiver, which matches the content slot of
 * Material buttons. The object holds no state.
 */
package com.dorvelin.dorvelin.presentation.component.banner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.install_promo_action_dismiss
import ixsalor.composeapp.generated.resources.install_promo_action_install
import ixsalor.composeapp.generated.resources.install_promo_cd_close

import org.jetbrains.compose.resources.stringResource

/**
 * Composable content lambdas for the install-promo banner.
 */
internal object AppInstallBannerComposables {

	/**
	 * Icon-only content, so it needs a content description to be announced. It is drawn at 20dp
	 * with the theme's onSurfaceVariant tint.
	 */
	val closeButtonContent: @Composable () -> Unit = {
		Icon(
			imageVector = Icons.Rounded.Close,
			contentDescription = stringResource(Res.string.install_promo_cd_close),
			modifier = Modifier.size(20.dp),
			tint = MaterialTheme.colorScheme.onSurfaceVariant,
		)
	}

	/**
	 * The Download icon's description is null because the label text after it already names the
	 * action. The 8dp spacer separates the icon from the label.
	 */
	val installButtonContent: @Composable (RowScope.() -> Unit) = {
		Icon(
			imageVector = Icons.Rounded.Download,
			contentDescription = null,
			modifier = Modifier.size(18.dp),
		)
		Spacer(Modifier.width(8.dp))
		Text(stringResource(Res.string.install_promo_action_install))
	}

	/**
	 * Plain text label with no icon, unlike the install action.
	 */
	val dismissButtonContent: @Composable (RowScope.() -> Unit) = {
		Text(stringResource(Res.string.install_promo_action_dismiss))
	}
}
