/*
 * Shows a modal dialog that asks whether freshly picked images should be sent compressed or at
 * original quality, and shows the total size of each choice. The original total is a plain sum of
 * the input byte arrays. The compressed total comes from a background coroutine that runs
 * compressImageIfNeeded over every image and writes the result into state, which swaps the
 * compressed card's spinner for a size label. Both cards are drawn by the private
 * QualityOptionCard, and a tap is mapped to onConfirm(true) or onConfirm(false); closing the
 * dialog is left to the caller.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material.icons.filled.Compress
import androidx.compose.material.icons.filled.HighQuality
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView
import com.dorvelin.dorvelin.util.compressImageIfNeeded
import com.dorvelin.dorvelin.util.formatBytesToMb

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.image_quality_compressed_badge
import ixsalor.composeapp.generated.resources.image_quality_compressed_desc
import ixsalor.composeapp.generated.resources.image_quality_compressed_title
import ixsalor.composeapp.generated.resources.image_quality_original_badge
import ixsalor.composeapp.generated.resources.image_quality_original_desc
import ixsalor.composeapp.generated.resources.image_quality_original_title
import ixsalor.composeapp.generated.resources.image_quality_size_calculating
import ixsalor.composeapp.generated.resources.image_quality_size_compressed
import ixsalor.composeapp.generated.resources.image_quality_size_original
import ixsalor.composeapp.generated.resources.image_quality_subtitle
import ixsalor.composeapp.generated.resources.image_quality_title

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.stringResource

/**
 * Dialog that lets the user pick compressed vs. original quality for the photos they just
 * selected. The compressed size is computed by running [compressImageIfNeeded] over the
 * images in the background.
 *
 * Per-screen analytics: "ImageQualityChoiceDialog".
 */
@Composable
fun ImageQualityChoiceDialog(
    images: List<RawPickedImage>,
    onConfirm: (shouldCompress: Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    // Both the header gradient and the two cards read their colours from this one scheme.
    val scheme = LocalAppColorScheme.current

    // Compute "original" total upfront — it's just a sum of the input bytes, no work needed.
    val originalTotalBytes = remember(images) { images.sumOf { it.bytes.size.toLong() } }

    // "Compressed" total runs the actual compression pipeline off the UI thread. State stays
    // null until the work completes, so the card can render a spinner placeholder meanwhile.
    var compressedTotalBytes by remember(images) { mutableStateOf<Long?>(null) }
    // Keyed on images, like the remembered state above it: a new list resets the total to null and
    // cancels and restarts this job. If the dialog leaves composition, the job is cancelled as
    // well.
    LaunchedEffect(images) {
        // Compression is CPU-bound, so it runs on Dispatchers.Default to keep the main thread
        // free. withContext checks for cancellation when it returns, so a cancelled job never
        // reaches the assignment below.
        val total = withContext(Dispatchers.Default) {
            // Sizes are widened to Long before summing, so a large batch cannot overflow Int. For
            // example, two images whose compressed results are 300_000 and 450_000 bytes give
            // 750_000.
            images.sumOf { compressImageIfNeeded(it.bytes, it.fileName).bytes.size.toLong() }
        }
        // This runs back on the effect's own context, and setting the state triggers
        // recomposition. On the next pass the compressed card gets a non-null label and
        // sizeLoading becomes false.
        compressedTotalBytes = total
    }

    TrackScreenView(screenName = "ImageQualityChoiceDialog")

    // Outside taps are disabled so a stray touch does not throw the choice away; a back press
    // still calls onDismiss through the default dismissOnBackPress. The platform default width is
    // turned off so the Surface below can set its own width, 92% of the window.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // The shadow and the Surface use the same 22.dp corner radius, so the shadow follows the
        // rounded outline. The header further down rounds only its top corners to match.
        Surface(
            modifier = Modifier
                .fillMaxWidth(0.92f)
                .shadow(elevation = 24.dp, shape = RoundedCornerShape(22.dp)),
            shape = RoundedCornerShape(22.dp),
            color = scheme.surface,
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // Branded header — primary gradient strip with a subtle title.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    scheme.raw.primary100,
                                    scheme.raw.primary100.copy(alpha = 0.78f),
                                ),
                            ),
                            RoundedCornerShape(
                                topStart = 22.dp,
                                topEnd = 22.dp,
                            ),
                        )
                        .padding(horizontal = 20.dp, vertical = 18.dp),
                ) {
                    // White text is used on both lines because they sit on the primary gradient,
                    // not on the surface colour.
                    Column {
                        Text(
                            text = stringResource(Res.string.image_quality_title),
                            color = Color.White,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(
                            text = stringResource(Res.string.image_quality_subtitle),
                            color = Color.White.copy(alpha = 0.85f),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }

                Spacer(Modifier.height(18.dp))

                // Two option cards, stacked vertically.
                QualityOptionCard(
                    icon = Icons.Default.Compress,
                    title = stringResource(Res.string.image_quality_compressed_title),
                    badge = stringResource(Res.string.image_quality_compressed_badge),
                    description = stringResource(Res.string.image_quality_compressed_desc),
                    sizeLabel = compressedTotalBytes
                        ?.let { stringResource(Res.string.image_quality_size_compressed, formatBytesToMb(it)) },
                    sizeLoading = compressedTotalBytes == null,
                    recommended = true,
                    onClick = { onConfirm(true) },
                    modifier = Modifier.padding(horizontal = 16.dp),
                )

                // The gap between the cards is smaller than the 18.dp above them, so the two
                // options read as one group under the header.
                Spacer(Modifier.height(12.dp))

                // The original size is known as soon as the dialog composes, so this card never
                // shows the spinner, and its label is always present.
                QualityOptionCard(
                    icon = Icons.Default.HighQuality,
                    title = stringResource(Res.string.image_quality_original_title),
                    badge = stringResource(Res.string.image_quality_original_badge),
                    description = stringResource(Res.string.image_quality_original_desc),
                    sizeLabel = stringResource(Res.string.image_quality_size_original, formatBytesToMb(originalTotalBytes)),
                    sizeLoading = false,
                    recommended = false,
                    onClick = { onConfirm(false) },
                    modifier = Modifier.padding(horizontal = 16.dp),
                )

                Spacer(Modifier.height(20.dp))
            }
        }
    }
}

/**
 * Draws one selectable option and holds no data of its own: the caller passes in text, size state
 * and the tap handler. recommended switches the accent, border, background and badge strength.
 * sizeLoading takes priority over sizeLabel, and when neither applies the size row stays empty.
 */
@Composable
private fun QualityOptionCard(
    icon: ImageVector,
    title: String,
    badge: String,
    description: String,
    sizeLabel: String?,
    sizeLoading: Boolean,
    recommended: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val scheme = LocalAppColorScheme.current
    // Set when the card is tapped, and feeds the scale animation below.
    var pressed by remember { mutableStateOf(false) }
    // A medium-stiffness spring eases the card from full size to 0.97 when pressed is true, and
    // back to 1 when it is false.
    val pressScale by animateFloatAsState(
        targetValue = if (pressed) 0.97f else 1f,
        animationSpec = spring(stiffness = Spring.StiffnessMedium),
    )

    // The accent colour is shared by the icon, its circle backdrop, the badge, the spinner and the
    // size label, so a recommended card is highlighted throughout.
    val accent = if (recommended) scheme.raw.primary100 else scheme.iconTint
    val border = if (recommended) {
        scheme.raw.primary100.copy(alpha = 0.55f)
    } else {
        scheme.divider
    }
    // Both backgrounds are low-alpha tints, so the card stays close to the dialog surface while
    // the recommended one gets a faint primary wash.
    val bg = if (recommended) {
        scheme.raw.primary100.copy(alpha = 0.06f)
    } else {
        scheme.surfaceVariant.copy(alpha = 0.4f)
    }

    // Modifier order matters here. graphicsLayer comes first so the whole card, border included,
    // scales. clip comes before background so the fill keeps the rounded corners. Padding comes
    // last, so the clickable area covers the full card and not just its content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .graphicsLayer { scaleX = pressScale; scaleY = pressScale }
            .clip(RoundedCornerShape(16.dp))
            .background(bg)
            .border(
                width = if (recommended) 1.5.dp else 1.dp,
                color = border,
                shape = RoundedCornerShape(16.dp),
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                // pressed is set before onClick, so the scale change is already requested even if
                // the callback then removes the dialog from composition.
                pressed = true
                onClick()
            }
            .padding(14.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(accent.copy(alpha = 0.14f)),
            contentAlignment = Alignment.Center,
        ) {
            // The title doubles as the content description, so accessibility services announce the
            // option by name and not as an unnamed image.
            Icon(
                imageVector = icon,
                contentDescription = title,
                tint = accent,
                modifier = Modifier.size(24.dp),
            )
        }

        Spacer(Modifier.width(14.dp))

        // weight(1f) gives the text column whatever width is left after the 44.dp icon and the
        // 14.dp gap, so long descriptions wrap and do not push the card wider.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = title,
                    color = scheme.textPrimary,
                    style = MaterialTheme.typography.titleSmall,
                )
                Spacer(Modifier.width(8.dp))
                // The badge tint is stronger on the recommended card, 0.18 against 0.12, so its
                // label stands out more.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(accent.copy(alpha = if (recommended) 0.18f else 0.12f))
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                ) {
                    Text(
                        text = badge,
                        color = accent,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }

            Spacer(Modifier.height(4.dp))

            Text(
                text = description,
                color = scheme.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )

            Spacer(Modifier.height(8.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                // The dialog passes a null label and sizeLoading = true together while compression
                // is still running, so this branch and the label branch never compete. Once the
                // total arrives, the label replaces the spinner and the "calculating" text.
                if (sizeLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(12.dp),
                        strokeWidth = 1.5.dp,
                        color = accent,
                    )
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = stringResource(Res.string.image_quality_size_calculating),
                        color = scheme.textSecondary,
                        style = MaterialTheme.typography.labelMedium,
                    )
                } else if (sizeLabel != null) {
                    Text(
                        text = sizeLabel,
                        color = accent,
                        style = MaterialTheme.typography.labelMedium,
                        textAlign = TextAlign.Start,
                    )
                }
            }
        }
    }
}
