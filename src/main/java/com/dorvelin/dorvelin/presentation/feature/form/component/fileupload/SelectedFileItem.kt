/*
 * Renders one square, rounded tile for a chosen file, with its image cropped to fill the tile and
 * state overlays stacked on top. A progress ring with a percentage shows while uploadProgress is
 * non-null, and a tappable retry layer shows when hasError is set. A delete button appears when
 * the user taps an idle, removable tile. Overlays are drawn in source order, so a later one covers
 * an earlier one if both conditions hold. The caller owns the upload state and receives the user's
 * choices through onDelete and onRetry, while the open or closed state of the delete overlay stays
 * local.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component.fileupload

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.a11y.announcedProgressStep
import com.dorvelin.dorvelin.presentation.utils.a11y.politeLiveRegion

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_remove
import ixsalor.composeapp.generated.resources.cd_retry
import ixsalor.composeapp.generated.resources.form_error_upload
import ixsalor.composeapp.generated.resources.upload_percentage

import org.jetbrains.compose.resources.stringResource

/**
 * uploadProgress is a fraction scaled by 100 for display, and toInt truncates, so 0.375 shows 37
 * and 0.999 shows 99. Null means no upload is running, which hides the ring and allows the delete
 * toggle.
 */
@Composable
fun SelectedFileItem(
    model: Any,
    isRemovable: Boolean,
    onDelete: (() -> Unit)?,
    uploadProgress: Float? = null,
    hasError: Boolean = false,
    onRetry: (() -> Unit)? = null
) {
    // Held with remember rather than rememberSaveable, so it resets when the tile leaves
    // composition. It is not cleared when an upload or error starts, so a true value takes effect
    // again once both have ended.
    var showDeleteButton by remember { mutableStateOf(false) }

    // aspectRatio(1f) turns the full width into a square. clip comes before background so that the
    // fill also gets the rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(20.dp))
            .background(LocalAppColorScheme.current.surfaceVariant)
            .then(
                if (isRemovable && uploadProgress == null && !hasError) Modifier.clickable {
                    // Attached only while the tile is removable and idle, so a tap during an
                    // upload does nothing here and a tap during an error goes to the retry layer
                    // instead.
                    showDeleteButton = !showDeleteButton
                } else Modifier
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first so that every overlay sits above it. Crop fills the square and trims
        // whatever overflows.
        ImageLoader(
            model = model,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // Upload Progress Overlay
        if (uploadProgress != null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        LocalAppColorScheme.current.fileUploadScrim
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The progress lambda reads the current fraction each time the ring draws.
                CircularProgressIndicator(
                    progress = { uploadProgress },
                    modifier = Modifier.size(32.dp),
                    color = LocalAppColorScheme.current.textInverse,
                    trackColor = LocalAppColorScheme.current.uploadTrack,
                    strokeWidth = 3.dp
                )
                // Screen readers hear the progress in announced steps rather than the raw value.
                val announcedProgress = stringResource(
                    Res.string.upload_percentage,
                    announcedProgressStep((uploadProgress * 100).toInt())
                )
                // The visible text shows the exact percentage. The semantics block replaces what
                // accessibility services read with the stepped announcedProgress string.
                Text(
                    text = stringResource(Res.string.upload_percentage, (uploadProgress * 100).toInt()),
                    // Polite live region so screen readers announce progress updates.
                    modifier = Modifier
                        .politeLiveRegion()
                        .semantics {
                            contentDescription = announcedProgress
                        },
                    color = LocalAppColorScheme.current.textInverse,
                    style = MaterialTheme.typography.labelSmall,
                    fontWeight = FontWeight.Bold,
                )
            }
        }

        // Error Retry Overlay
        if (hasError) {
            // The whole scrim is the retry target. With a null onRetry a tap is consumed and
            // nothing happens. The layer comes after the progress overlay, so it covers the ring
            // if both are set.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        LocalAppColorScheme.current.scrim
                    )
                    .clickable { onRetry?.invoke() },
                contentAlignment = Alignment.Center
            ) {
                // Stacks the retry icon above the error message, both centred.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(
                        imageVector = Icons.Default.Refresh,
                        contentDescription = stringResource(Res.string.cd_retry),
                        modifier = Modifier.size(32.dp),
                        tint = LocalAppColorScheme.current.textInverse
                    )
                    Text(
                        text = stringResource(Res.string.form_error_upload),
                        color = LocalAppColorScheme.current.textInverse,
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }

        // Delete Overlay
        if (isRemovable && showDeleteButton && uploadProgress == null && !hasError) {
            // Repeats the guard on the clickable, so the overlay stays hidden during an upload or
            // error even while the flag is true.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        LocalAppColorScheme.current.scrim
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The flag is cleared after onDelete runs, so the overlay is closed if the caller
                // keeps the item on screen. A null onDelete only closes the overlay.
                IconButton(
                    onClick = {
                        onDelete?.invoke()
                        showDeleteButton = false
                    }
                ) {
                    // Tinted with the theme error colour to mark removal as destructive.
                    Icon(
                        imageVector = Icons.Default.Delete,
                        contentDescription = stringResource(Res.string.cd_remove),
                        tint = MaterialTheme.colorScheme.error
                    )
                }
            }
        }
    }
}
