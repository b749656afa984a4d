/*
 * Draws the settings header card: a round avatar, the user's name and phone, and a trailing arrow,
 * all on one clickable row inside a rounded Surface. Which avatar source is used depends only on
 * whether userAvatarUrl is null or empty. The name and phone fall back to resource strings, and
 * the whole row sends a single onClick.
 */
package com.dorvelin.dorvelin.presentation.feature.setting.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.logo
import ixsalor.composeapp.generated.resources.profile_image_desc
import ixsalor.composeapp.generated.resources.user_default_name
import ixsalor.composeapp.generated.resources.user_no_phone
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * The user's avatar, name and phone at the top of the settings; a tap opens the profile. Blank
 * values show the default name, the no-phone text and the app logo.
 */
@Composable
fun UserProfileHeader(
    modifier: Modifier = Modifier,
    userName: String,
    userPhone: String,
    userAvatarUrl: String?,
    onClick: () -> Unit,
) {
    val colors = LocalAppColorScheme.current
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(12.dp),
        color = colors.surface,
    ) {
        // The click sits on the Row inside the Surface, so the outer 16dp/8dp padding around the
        // card is not clickable, while the inner 16dp padding is.
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both avatar branches share this modifier, so the logo and a loaded image take the
            // same 56dp circle.
            val avatarModifier = Modifier.size(56.dp).clip(CircleShape)
            // The test is isNullOrEmpty, not blank. A URL made only of spaces still goes to
            // ImageLoader rather than showing the logo.
            if (userAvatarUrl.isNullOrEmpty()) {
                Image(
                    painter = painterResource(Res.drawable.logo),
                    contentDescription = stringResource(Res.string.profile_image_desc),
                    modifier = avatarModifier,
                    contentScale = ContentScale.Crop,
                )
            } else {
                ImageLoader(
                    modifier = avatarModifier,
                    model = userAvatarUrl,
                    contentDescription = stringResource(Res.string.profile_image_desc),
                    loadingMinHeight = 0.dp,
                )
            }
            Spacer(Modifier.width(16.dp))
            Column(Modifier.weight(1f)) {
                // ifBlank treats whitespace-only names as missing. For example, " " shows the
                // default name, and stringResource is only read in that case.
                Text(
                    text = userName.ifBlank { stringResource(Res.string.user_default_name) },
                    style = MaterialTheme.typography.titleMedium,
                    color = colors.textTitle,
                )
                Spacer(Modifier.height(4.dp))
                // The phone falls back the same way. An empty or whitespace-only phone shows the
                // no-phone text.
                Text(
                    text = userPhone.ifBlank { stringResource(Res.string.user_no_phone) },
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.textSecondary,
                )
            }
            // The arrow has no content description and only hints that the card opens something.
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                contentDescription = null,
                tint = colors.settingArrowTint,
            )
        }
    }
}
