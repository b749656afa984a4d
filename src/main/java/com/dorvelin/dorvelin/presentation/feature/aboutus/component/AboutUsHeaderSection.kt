/*
 * Draws the centred top of the About screen: a tappable rounded logo tile, the app name and a
 * version line. Every colour arrives as a parameter, so the only theme lookup is typography. The
 * one piece of state is the remembered version string. Each logo tap goes straight to onLogoClick,
 * and any counting happens in the caller.
 */
package com.dorvelin.dorvelin.presentation.feature.aboutus.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.util.AppVersionProvider
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.about_us_version
import ixsalor.composeapp.generated.resources.app_name
import ixsalor.composeapp.generated.resources.logo
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * The app logo, name and version. Every tap on the logo goes to onLogoClick, which counts them.
 */
@Composable
fun AboutUsHeaderSection(
    logoBackground: Color,
    subtitleColor: Color,
    credentialText: Color,
    onLogoClick: () -> Unit,
) {
    // remember reads the version once when the section enters composition, so recompositions do
    // not query the provider again.
    val version = remember { AppVersionProvider.versionNumber }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The test tag lets UI tests find and tap the logo. Because clickable sits on the tile's
        // own modifier, the whole 96dp tile is the tap target.
        Surface(
            modifier = Modifier
                .size(96.dp)
                .testTag("about_us_logo")
                .clickable(onClick = onLogoClick),
            shape = RoundedCornerShape(24.dp),
            color = logoBackground,
        ) {
            // The logo is decorative and has no content description. The 16dp padding insets it
            // inside the 96dp tile, leaving 64dp for the image.
            Image(
                painter = painterResource(Res.drawable.logo),
                contentDescription = null,
                modifier = Modifier.padding(16.dp),
            )
        }
        // The spacing separates the tile from the app name; the gap below the name is a smaller
        // 4dp.
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(Res.string.app_name),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = subtitleColor,
        )
        Spacer(Modifier.height(4.dp))
        // The line reads as the localised version label, a space, then versionNumber as the
        // provider returns it.
        Text(
            text = "${stringResource(Res.string.about_us_version)} $version",
            style = MaterialTheme.typography.labelMedium,
            color = credentialText,
        )
    }
}
