/*
 * Shows the About screen's intro heading and paragraph in a padded column, with both colours
 * supplied by the caller.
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
import ixsalor.composeapp.generated.resources.about_us_intro_body
import ixsalor.composeapp.generated.resources.about_us_intro_title
import org.jetbrains.compose.resources.stringResource

/**
 * The intro title and body, laid out like the mission section.
 */
@Composable
fun AboutUsIntroSection(titleColor: Color, bodyColor: Color) {
    // The 24dp horizontal padding matches the other About sections. The separate 32dp bottom
    // padding spaces this section from the one below it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(bottom = 32.dp)
    ) {
        // The title takes the titleMedium style in bold so it stands apart from the body.
        Text(
            text = stringResource(Res.string.about_us_intro_title),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = titleColor
        )
        Spacer(Modifier.height(8.dp))
        // The explicit 24sp line height overrides the style's own value, giving the longer body
        // text looser lines.
        Text(
            text = stringResource(Res.string.about_us_intro_body),
            style = MaterialTheme.typography.bodyMedium,
            lineHeight = 24.sp,
            color = bodyColor
        )
    }
}
