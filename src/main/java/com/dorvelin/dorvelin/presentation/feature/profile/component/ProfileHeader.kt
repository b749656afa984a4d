/*
 * Draws the profile screen's top header. A cropped background image sits under rounded bottom
 * corners, with a top bar above the avatar, the full name and the phone number. Each value is read
 * from ProfileUiState or from selectedImage, and every tap is handed to one of the caller's
 * lambdas, so the composable holds no state of its own. Colors come from LocalAppColorScheme, and
 * the name and phone sizes are multiplied by LocalTextScale.
 */
package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvelin.dorvelin.presentation.feature.profile.ProfileUiState
import com.dorvelin.dorvelin.presentation.theme.LocalTextScale
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.LocalScreenConfiguration
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.back_desc
import ixsalor.composeapp.generated.resources.logout_from_system
import ixsalor.composeapp.generated.resources.profile
import ixsalor.composeapp.generated.resources.topbar
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * isFromSplash and the screen size together decide whether the back button shows. selectedImage
 * and onClick are passed unchanged to ProfileAvatar, while onLogoutClick and onBackClick are wired
 * to the top bar.
 */
@Composable
internal fun ProfileHeader(
    uiState: ProfileUiState,
    isFromSplash: Boolean,
    onClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onBackClick: () -> Unit,
    selectedImage: ImageBitmap?
) {
    val scheme = LocalAppColorScheme.current
    // A null profile or a null name both become an empty string, and trimming means a name made
    // only of spaces counts as missing.
    val firstName = uiState.profile?.name.orEmpty().trim()
    val lastName = uiState.profile?.lastName.orEmpty().trim()
    // For example, name " Ana " with lastName null gives "Ana", and both parts present give "Ana
    // Lee" with one space. When both are blank the result is "", and the name row is then skipped
    // further down.
    val fullName = when {
        firstName.isNotEmpty() && lastName.isNotEmpty() -> "$firstName $lastName"
        firstName.isNotEmpty() -> firstName
        lastName.isNotEmpty() -> lastName
        else -> ""
    }
    // The clip comes before background and the image, so both are cut to the 28dp rounded bottom
    // corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(bottomEnd = 28.dp, bottomStart = 28.dp))
            .background(scheme.raw.primary100),
        contentAlignment = Alignment.TopStart
    ) {
        // matchParentSize sizes the image to the Box without taking part in measuring it, so the
        // Column alone decides the header height. The image is decorative, so it has no content
        // description.
        Image(
            painter = painterResource(Res.drawable.topbar),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )
        // statusBarsPadding moves only the content below the status bar. The background image in
        // the outer Box still reaches up behind it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(bottom = 36.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The three children overlap in one Box and are placed by align at start, center and
            // end. This keeps the title centered whether or not the back button is present.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The back button is hidden when the screen is opened from the splash flow or on a
                // large screen.
                if (!isFromSplash && !LocalScreenConfiguration.current.isLargeScreen) {
                    // minimumInteractiveComponentSize reserves at least the platform's minimum
                    // touch area around the 38dp circle that is drawn inside it.
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .minimumInteractiveComponentSize()
                            .size(38.dp)
                            .clip(CircleShape)
                            .background(scheme.profileHeaderBackground)
                            .clickable(
                                role = Role.Button,
                                onClick = onBackClick
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The AutoMirrored arrow flips direction in right-to-left layouts.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(Res.string.back_desc),
                            modifier = Modifier.size(20.dp),
                            tint = scheme.headerIconTint
                        )
                    }
                }

                Text(
                    text = stringResource(Res.string.profile),
                    modifier = Modifier.align(Alignment.Center),
                    color = scheme.headerIconTint,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )

                // The logout pill uses the header tint at 15% alpha as its fill. The padding comes
                // after clickable, so the ripple covers the text's padding too.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .minimumInteractiveComponentSize()
                        .clip(RoundedCornerShape(20.dp))
                        .background(scheme.headerIconTint.copy(alpha = 0.15f))
                        .clickable { onLogoutClick() }
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = stringResource(Res.string.logout_from_system),
                        color = scheme.headerIconTint,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // The avatar gets the same uiState, so it decides by itself what to show when
            // selectedImage is null.
            ProfileAvatar(
                uiState = uiState,
                onClick = onClick,
                selectedImage = selectedImage
            )

            Spacer(modifier = Modifier.height(16.dp))

            if (fullName.isNotEmpty()) {
                // The explicit fontSize overrides the size from titleMedium. With a text scale of
                // 1.2, the name becomes 21.6sp.
                Text(
                    text = fullName,
                    color = scheme.headerIconTint,
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp * LocalTextScale.current,
                    style = MaterialTheme.typography.titleMedium
                )

                Spacer(modifier = Modifier.height(4.dp))
            }

            // Copying the value into a local val lets the null check smart-cast it to a non-null
            // String for Text.
            val phoneNumber = uiState.phoneNumber
            if (!phoneNumber.isNullOrEmpty()) {
                // The phone number uses the same tint at 72% alpha, so it reads as secondary to
                // the name.
                Text(
                    text = phoneNumber,
                    color = scheme.headerIconTint.copy(alpha = 0.72f),
                    fontSize = 13.sp * LocalTextScale.current,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
