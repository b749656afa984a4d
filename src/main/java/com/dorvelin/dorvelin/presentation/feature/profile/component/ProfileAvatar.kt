/*
 * Draws a circular profile avatar with a small action badge at its lower-right corner, taking all
 * state from ProfileUiState and holding none of its own. While an avatar upload is in progress and
 * a locally picked bitmap is supplied, the circle shows that bitmap under a dimmed overlay with a
 * progress indicator. Otherwise the circle loads the profile's avatar URL. The badge shows a retry
 * icon when the upload failed and a camera image otherwise. Both the circle and the badge invoke
 * the same onClick.
 */
package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.CafeLoading
import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.feature.profile.ProfileUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.camera
import ixsalor.composeapp.generated.resources.cd_change_profile_image
import ixsalor.composeapp.generated.resources.cd_retry
import ixsalor.composeapp.generated.resources.profile_image_desc

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun ProfileAvatar(
    uiState: ProfileUiState,
    onClick: () -> Unit,
    selectedImage: ImageBitmap?,
) {
    val scheme = LocalAppColorScheme.current
    val profileImageDesc = stringResource(Res.string.profile_image_desc)
    val changeProfileImageDesc = stringResource(Res.string.cd_change_profile_image)

    // The 112dp outer box is 4dp larger than the 108dp circle. BottomEnd alignment lets the 36dp
    // badge overlap the circle's lower-right edge.
    Box(
        modifier = Modifier.size(112.dp),
        contentAlignment = Alignment.BottomEnd,
    ) {
        // Modifier order matters here. The shadow is drawn before clipping so it stays visible.
        // The white background followed by 3dp padding forms a white ring, and the second clip
        // rounds the inner content. Placing clickable after the clips keeps the touch ripple
        // circular.
        Box(
            modifier = Modifier
                .size(108.dp)
                .align(Alignment.TopStart)
                .shadow(6.dp, CircleShape, clip = false)
                .clip(CircleShape)
                .background(Color.White)
                .padding(3.dp)
                .clip(CircleShape)
                .background(scheme.surfaceCard)
                .clickable(
                    onClickLabel = changeProfileImageDesc,
                    role = Role.Button,
                    onClick = onClick
                )
                .semantics { contentDescription = profileImageDesc },
            contentAlignment = Alignment.TopStart,
        ) {
            // Both conditions must hold. If an upload is running but no bitmap was passed, the
            // circle falls back to the remote avatar.
            if (uiState.avatarUploadInProgress && selectedImage != null) {
                Image(
                    bitmap = selectedImage,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(scheme.profileAvatarOverlay),
                    contentAlignment = Alignment.Center,
                ) {
                    // The progress lambda reads uploadProgress on each call, and a null value is
                    // shown as 0f.
                    CafeLoading(
                        progress = { uiState.uploadProgress ?: 0f },
                        color = scheme.textInverse,
                    )
                }
            } else {
                // A null profile, avatar or URL is passed on to ImageLoader as an empty string.
                val image = uiState.profile?.avatar?.url

                ImageLoader(Modifier.fillMaxSize(), image.orEmpty())
            }
        }

        // The badge repeats the circle's ring layout with a thinner 2.5dp ring. It shares onClick,
        // so retrying and changing the image go through the same caller handler.
        Box(
            modifier = Modifier
                .size(36.dp)
                .shadow(3.dp, CircleShape, clip = false)
                .clip(CircleShape)
                .background(Color.White)
                .padding(2.5f.dp)
                .clip(CircleShape)
                .background(
                    if (uiState.avatarUploadError) {
                        scheme.error
                    } else {
                        scheme.raw.primary100
                    }
                )
                .clickable(onClick = onClick, role = Role.Button),
            contentAlignment = Alignment.Center,
        ) {
            if (uiState.avatarUploadError) {
                Icon(
                    imageVector = Icons.Default.Refresh,
                    contentDescription = stringResource(Res.string.cd_retry),
                    modifier = Modifier.size(17.dp),
                    tint = Color.White,
                )
            } else {
                // This reuses the change-image description that the circle's click label also
                // uses.
                Image(
                    painter = painterResource(Res.drawable.camera),
                    contentDescription = changeProfileImageDesc,
                    modifier = Modifier.size(17.dp),
                )
            }
        }
    }
}
