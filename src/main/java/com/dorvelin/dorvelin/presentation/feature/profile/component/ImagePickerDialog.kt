/*
 * Shows a modal bottom sheet for choosing a new profile photo from the camera or the gallery, or
 * for removing the current photo when the caller allows it. ImagePickerDialog builds the sheet and
 * draws each option through the private PickerOptionRow, which renders a full-width tappable row
 * with a round icon badge and a label. Every option calls onDismissRequest first and then its own
 * callback, so the caller always sees the dismissal before the action. The caller decides whether
 * the sheet is shown at all; this code keeps only the sheet's expansion state.
 */
package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.AppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.camera_fa
import ixsalor.composeapp.generated.resources.gallery_fa
import ixsalor.composeapp.generated.resources.profile_edit_photo
import ixsalor.composeapp.generated.resources.remove_current_photo
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * The remove option appears only when showRemove is true. onDismissRequest can fire on its own,
 * from a swipe or a scrim tap, or just before any option's callback, so callers must not treat it
 * as a cancel.
 */
@Composable
fun ImagePickerDialog(
    color: AppColorScheme,
    onDismissRequest: () -> Unit,
    onCameraClick: () -> Unit,
    onGalleryClick: () -> Unit,
    showRemove: Boolean,
    onRemoveClick: () -> Unit,
) {
    // skipPartiallyExpanded = true makes the sheet open straight to its full content height
    // instead of stopping at a half-expanded position.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The screen name is a string literal, so renaming this function does not change what
    // analytics records.
    TrackScreenView("ImagePickerDialog")

    // tonalElevation of 0 keeps the container exactly color.surface, with no elevation tint
    // blended in.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        containerColor = color.surface,
        tonalElevation = 0.dp,
    ) {
        // navigationBarsPadding keeps the last row above the system navigation bar, and the extra
        // 24dp adds space below it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 20.dp)
                .padding(bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                stringResource(Res.string.profile_edit_photo),
                modifier = Modifier.fillMaxWidth(),
                color = color.textBody,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )

            Spacer(Modifier.height(20.dp))

            // The badge uses primary100 at full strength, while the row fill uses the same color
            // at 6% alpha. Together they give a light tinted row with a solid icon circle.
            PickerOptionRow(
                label = stringResource(Res.string.camera_fa),
                iconContent = {
                    Icon(
                        painter = painterResource(resource = Res.drawable.camera_fa),
                        contentDescription = null,
                        modifier = Modifier.height(20.dp),
                    )
                },
                iconBg = color.raw.primary100,
                textColor = color.textBody,
                rowBg = color.raw.primary100.copy(alpha = 0.06f),
                onClick = {
                    onDismissRequest()
                    onCameraClick()
                },
            )

            Spacer(Modifier.height(10.dp))

            PickerOptionRow(
                label = stringResource(Res.string.gallery_fa),
                iconContent = {
                    Icon(
                        painter = painterResource(resource = Res.drawable.gallery_fa),
                        contentDescription = null,
                        modifier = Modifier.height(20.dp),
                    )
                },
                iconBg = color.raw.primary100,
                textColor = color.textBody,
                rowBg = color.raw.primary100.copy(alpha = 0.06f),
                onClick = {
                    onDismissRequest()
                    onGalleryClick()
                },
            )

            // The divider and spacing set the destructive option apart from the two source
            // options. Its colors come from color.error: 12% alpha for the badge and 5% for the
            // row.
            if (showRemove) {
                Spacer(Modifier.height(16.dp))
                HorizontalDivider(color = color.outline.copy(alpha = 0.5f))
                Spacer(Modifier.height(16.dp))
                PickerOptionRow(
                    label = stringResource(Res.string.remove_current_photo),
                    iconContent = {
                        Icon(
                            Icons.Default.Close,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = color.error,
                        )
                    },
                    iconBg = color.error.copy(alpha = 0.12f),
                    textColor = color.error,
                    rowBg = color.error.copy(alpha = 0.05f),
                    onClick = {
                        onDismissRequest()
                        onRemoveClick()
                    },
                )
            }
        }
    }
}

/**
 * Draws one option row. iconContent is drawn inside a fixed 44dp circle, so the icon sets its own
 * size (20dp at every call site here).
 */
@Composable
private fun PickerOptionRow(
    label: String,
    iconContent: @Composable () -> Unit,
    iconBg: Color,
    textColor: Color,
    rowBg: Color,
    onClick: () -> Unit,
) {
    // Modifier order matters here. clip comes before background and clickable, so the fill and the
    // press ripple both follow the rounded shape. padding comes after clickable, so the padded
    // area is also tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.medium)
            .background(rowBg)
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(iconBg),
            contentAlignment = Alignment.Center,
        ) {
            iconContent()
        }
        // weight(1f) gives the label all the width left after the 44dp badge and the 14dp gap, so
        // long labels wrap instead of pushing the row wider.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = textColor,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
