/*
 * Draws one tip row for the profile screen: a warning-tinted info icon followed by the tip text on
 * a rounded tinted background. Every colour comes from the AppColorScheme passed in, not from
 * LocalAppColorScheme. The caller therefore decides which scheme applies.
 */
package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.AppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.profile_info_tip
import org.jetbrains.compose.resources.stringResource

/**
 * Tip above the profile form: the details must match the user's identity documents.
 */
@Composable
fun ProfileInfoCard(scheme: AppColorScheme) {
    // The background with the large theme shape comes before padding, so the 12dp padding sits
    // inside the rounded container and the colour reaches its edges.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(scheme.profileWarningContainer, MaterialTheme.shapes.large)
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription makes the icon decorative, so screen readers announce only the
        // tip text.
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = scheme.warning,
        )
        // An 8dp gap separates the 20dp icon from the text.
        Spacer(Modifier.width(8.dp))
        // The text uses bodySmall in the scheme's body colour and is the only part of the card
        // that carries meaning.
        Text(
            text = stringResource(Res.string.profile_info_tip),
            style = MaterialTheme.typography.bodySmall,
            color = scheme.textBody,
        )
    }
}
