/*
 * Renders the mission block of the about-us screen: a bold title over a body paragraph, both read
 * from generated string resources and stacked in a full-width column. The caller supplies both
 * text colors, while sizes and weights come from the MaterialTheme typography.
 */
package com.dorvelin.dorvelin.presentation.feature.aboutus.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.about_us_mission_body
import ixsalor.composeapp.generated.resources.about_us_mission_title
import org.jetbrains.compose.resources.stringResource

@Composable
fun AboutUsMissionSection(titleColor: Color, bodyColor: Color) {
    // The 24dp side inset equals the social media section's, so their edges line up; the 32dp
    // bottom padding keeps space below the body text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(bottom = 32.dp)
    ) {
        Text(
            text = stringResource(Res.string.about_us_mission_title),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = titleColor
        )
        Spacer(Modifier.height(8.dp))
        // A fixed 24sp line height replaces the one from bodyMedium, for this paragraph only.
        Text(
            text = stringResource(Res.string.about_us_mission_body),
            style = MaterialTheme.typography.bodyMedium,
            lineHeight = 24.sp,
            color = bodyColor
        )
    }
}
