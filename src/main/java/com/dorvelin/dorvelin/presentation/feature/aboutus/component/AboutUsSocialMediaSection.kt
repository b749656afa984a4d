/*
 * Shows one tappable contact row per ContactInfoUi; a tap opens the item's URI through the
 * platform UriHandler and is logged for analytics. Icon and label come from the item's title, and
 * icons are tinted with the app color scheme's chip background.
 */
package com.dorvelin.dorvelin.presentation.feature.aboutus.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.feature.aboutus.ContactInfoUi
import com.dorvelin.dorvelin.presentation.feature.aboutus.toUri
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.rememberTrackedClick

@Composable
fun AboutUsSocialMediaSection(
    items: List<ContactInfoUi>,
    primaryColor: Color,
    titleColor: Color,
    labelColor: Color
) {
    // An empty list emits nothing, not even the padded column.
    if (items.isEmpty()) return

    val uriHandler = LocalUriHandler.current
    val chipBg = LocalAppColorScheme.current.chipBackground

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
    ) {
        items.forEachIndexed { index, ui ->
            if (index > 0) Spacer(Modifier.height(16.dp))
            // The event name lowercases the title's name, so a title named Email is tracked as
            // social_email.
            val onClick = rememberTrackedClick("AboutUsScreen", "social_${ui.title.name.lowercase()}") { uriHandler.openUri(ui.toUri()) }
            AboutUsContactItem(
                icon = ui.title.contactIcon(),
                label = ui.title.contactLabel(),
                value = "",
                onClick = onClick,
                iconTint = chipBg,
                labelColor = labelColor,
                valueColor = titleColor
            )
        }
    }
}
