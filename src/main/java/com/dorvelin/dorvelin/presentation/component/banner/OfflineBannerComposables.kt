package com.dorvelin.dorvelin.presentation.component.banner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.offline_banner_retry

import org.jetbrains.compose.resources.stringResource

/**
 * Content colour on the offline banner, which stays dark in both themes.
 */
internal val OnOfflineColor = Color(0xFFFFFFFF)

/**
 * Composable content lambdas for the offline/retry banner.
 */
internal object OfflineBannerComposables {

	/**
	 * The colour is set explicitly, overriding the content colour that the enclosing button would
	 * otherwise pass down to this Text.
	 */
	val retryButtonContent: @Composable (RowScope.() -> Unit) = {
		Text(
			text = stringResource(Res.string.offline_banner_retry),
			color = OnOfflineColor,
			fontWeight = FontWeight.SemiBold,
			style = MaterialTheme.typography.bodyMedium,
		)
	}
}
