/*
 * Draws a full-width clickable field that shows a text value, a placeholder when the value is null
 * or empty, or a loading indicator, between optional start and end icons. Each option color that
 * is null falls back to the current LocalAppColorScheme entry. The root modifier chain sets size,
 * shape, fill, border, click handling, semantics and inner padding, in that order. The inner row
 * places the start icon and its divider, then a weighted content box, then the end divider and
 * icon. While loading, clicks are disabled and a loading state description is exposed.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.loading_dots
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun CafeFieldButton(
    text: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    options: CafeFieldButtonOptions = CafeFieldButtonOptions(),
    isLoading: Boolean = false,
) {
    // Each nullable option overrides the theme color; null uses the matching scheme entry.
    val borderColor = options.border.color ?: LocalAppColorScheme.current.divider
    val backgroundColor = options.backgroundColor ?: LocalAppColorScheme.current.surface
    val iconTint = options.iconTint ?: LocalAppColorScheme.current.iconTint
    val textColor = options.textColor ?: LocalAppColorScheme.current.textPrimary
    val placeholderColor = options.placeholderColor ?: LocalAppColorScheme.current.placeholder
    val unspecified = LocalAppColorScheme.current.unspecified
    // Any positive hasMoreHeight fixes the root to that height and top-aligns the row; zero or
    // negative keeps wrap-content height with centered content.
    val hasMultiline = options.hasMoreHeight > 0.dp


    // Remembered so the same source persists across recompositions and the ripple keeps its state.
    val interactionSource = remember { MutableInteractionSource() }
    // Both dashed dividers always use the primary text color, not iconTint or the border color.
    val dashColor = LocalAppColorScheme.current.textPrimary
    // Resolved here because stringResource is composable and cannot be called inside the semantics
    // lambda.
    val loadingDescription = stringResource(Res.string.loading_dots)

    val density = LocalDensity.current
    // Keyed on density so the 4dp-on, 4dp-off intervals are converted to pixels again when density
    // changes; at density 2.5 both intervals are 10px.
    val pathEffect = remember(density) {
        PathEffect.dashPathEffect(
            floatArrayOf(
                with(density) { 4.dp.toPx() },
                with(density) { 4.dp.toPx() }
            ),
            0f
        )
    }

    // The caller's modifier comes first, so its modifiers apply outside the width and height set
    // here.
    val baseModifier =
        modifier
            .fillMaxWidth()
            .then(if (hasMultiline) Modifier.height(options.hasMoreHeight) else Modifier)

    val borderModifier =
        Modifier.border(
            width = 1.5.dp,
            color = borderColor,
            shape = options.shape
        )

    val clickableModifier =
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(),
            enabled = !isLoading,
            role = Role.Button,
            onClick = onClick
        )

    // Clip precedes background so the fill stays inside the shape. Border and clickable precede
    // padding, so the border and ripple cover the whole shape and padding insets only the content.
    val rootModifier =
        baseModifier
            .clip(options.shape)
            .background(backgroundColor)
            .then(borderModifier)
            .then(clickableModifier)
            .semantics {
                // Set only while loading; otherwise the semantics block adds nothing.
                if (isLoading) stateDescription = loadingDescription
            }
            .padding(horizontal = 16.dp, vertical = 16.dp)

    Box(
        modifier = rootModifier,
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = if (hasMultiline) Alignment.Top else Alignment.CenterVertically
        ) {
            options.startIcon?.let { start ->
                Icon(
                    painter = painterResource(start),
                    contentDescription = options.startIconContentDescription,
                    modifier = Modifier.size(24.dp),
                    tint = if (options.showStartAsImage) unspecified else iconTint
                )
                Spacer(Modifier.width(12.dp))

                // The divider can only appear when a start icon is set, because it sits inside the
                // let.
                if (options.showStartDashedDivider) {
                    Canvas(
                        modifier = Modifier
                            .width(1.dp)
                            .height(24.dp)
                    ) {
                        // Draws a 1dp-wide line at x = 0 from the top to the bottom of the 1dp by
                        // 24dp canvas, dashed by pathEffect.
                        drawLine(
                            color = dashColor,
                            start = Offset(0f, 0f),
                            end = Offset(0f, size.height),
                            strokeWidth = 1.dp.toPx(),
                            pathEffect = pathEffect
                        )
                    }
                    Spacer(Modifier.width(12.dp))
                }
            }

            // weight(1f) gives the content all row width left after the icons, dividers and
            // spacers.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // Loading replaces both the text and the placeholder; clicks are already disabled
                // through enabled = !isLoading.
                if (isLoading) {
                    CafeLoading()
                } else {
                    // An empty string counts as missing, like null; for example, text = "" shows
                    // options.placeholder in placeholderColor.
                    val display = if (text.isNullOrEmpty()) options.placeholder else text
                    Text(
                        text = display,
                        modifier = Modifier.fillMaxWidth(),
                        color = if (text.isNullOrEmpty()) placeholderColor else textColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = if (options.centerText) TextAlign.Center else TextAlign.Start
                    )
                }
            }

            // Mirrors the start side in reverse order (spacer, optional divider, icon), so the
            // divider sits between the content and the end icon.
            options.endIcon?.let { end ->
                Spacer(Modifier.width(12.dp))

                if (options.showEndDashedDivider) {
                    Canvas(
                        modifier = Modifier
                            .width(1.dp)
                            .height(24.dp)
                    ) {
                        drawLine(
                            color = dashColor,
                            start = Offset(0f, 0f),
                            end = Offset(0f, size.height),
                            strokeWidth = 1.dp.toPx(),
                            pathEffect = pathEffect
                        )
                    }
                    Spacer(Modifier.width(12.dp))
                }

                Icon(
                    painter = painterResource(end),
                    contentDescription = options.endIconContentDescription,
                    modifier = Modifier.size(24.dp),
                    tint = if (options.showEndAsImage) unspecified else iconTint
                )
            }
        }
    }
}
