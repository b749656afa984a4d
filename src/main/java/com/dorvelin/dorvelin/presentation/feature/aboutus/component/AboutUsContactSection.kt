/*
 * Renders the about-us contact list as a bold heading followed by one AboutUsContactItem per
 * entry, each taking its label and icon from contactLabel and contactIcon. Tapping a row passes
 * through rememberTrackedClick with a per-title target id, then opens the entry's URI through the
 * platform URI handler.
 */
package com.dorvelin.dorvelin.presentation.feature.aboutus.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.feature.aboutus.ContactInfoUi
import com.dorvelin.dorvelin.presentation.feature.aboutus.toUri
import com.dorvelin.dorvelin.presentation.utils.analytics.rememberTrackedClick
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.about_us_contact_title
import org.jetbrains.compose.resources.stringResource

@Composable
fun AboutUsContactSection(
    items: List<ContactInfoUi>,
    primaryColor: Color,
    titleColor: Color,
    labelColor: Color,
) {
    // When there are no contacts, nothing is drawn, not even the heading.
    if (items.isEmpty()) return

    val uriHandler = LocalUriHandler.current

    Column(
        modifier            = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text       = stringResource(Res.string.about_us_contact_title),
            modifier   = Modifier.padding(bottom = 16.dp),
            color      = titleColor,
            fontWeight = FontWeight.Bold,
            style      = MaterialTheme.typography.titleMedium,
        )

        // Spacers go only between rows, so three items get two 16dp gaps and no trailing space.
        items.forEachIndexed { index, ui ->
            if (index > 0) Spacer(Modifier.height(16.dp))

            // titleColor is reused for the value text, and primaryColor becomes the row
            // background. The target id is the lowercased title name, so EMAIL yields
            // contact_email. The open-URI lambda is remembered per uriHandler and item, so it is
            // rebuilt only when either of them changes.
            AboutUsContactItem(
                icon       = ui.title.contactIcon(),
                label      = ui.title.contactLabel(),
                value      = ui.value,
                backgroundColor = primaryColor,
                labelColor = labelColor,
                valueColor = titleColor,
                onClick    = rememberTrackedClick(
                    screenName  = "AboutUsScreen",
                    targetId    = "contact_${ui.title.name.lowercase()}",
                    onClick     = remember(uriHandler, ui) {
                        { uriHandler.openUri(ui.toUri()) }
                    },
                ),
            )
        }
    }
}
