/*
 * Renders a themed Material 3 button with a one-line label, an optional trailing icon and an
 * animated loading indicator. Colors come from LocalAppColorScheme unless the caller passes
 * overrides. A single interaction source drives both the button's press handling and the
 * scale-on-press modifier. Accessibility semantics announce the loading state, and they add a
 * combined description when the button is disabled and a reason is supplied.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.disabled_content_description_format
import ixsalor.composeapp.generated.resources.loading_dots

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun CafeButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    disabledContentDescription: String? = null,
    icon: DrawableResource? = null,
    shape: Shape = RoundedCornerShape(8.dp),
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    backgroundColor: Color? = null,
    disabledBackgroundColor: Color? = null,
    contentColor: Color? = null,
) {
    val colors = LocalAppColorScheme.current
    val loadingDesc = stringResource(Res.string.loading_dots)
    val disabledBgColor = disabledBackgroundColor ?: colors.secondaryDisabled
    // Shadows the parameter so that the label, the icon and the loader all share one resolved
    // tint.
    val contentColor = contentColor ?: colors.white100

    // Remembered so that the same source survives recomposition; it is shared with Button below,
    // so scaleOnPress reacts to that button's own presses.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    // Only set when the button is disabled and a reason is given, e.g. text "Pay" with reason
    // "cart empty" feeds both into the format resource; otherwise the default label semantics
    // stay.
    val contentDescription =
        if (!enabled && disabledContentDescription != null) stringResource(
            Res.string.disabled_content_description_format,
            text,
            disabledContentDescription
        ) else null

    val buttonModifier = modifier
        .scaleOnPress(interactionSource)
        .semantics {
            // loadingDesc is resolved outside this lambda because stringResource is composable and
            // cannot be called inside semantics.
            if (isLoading) stateDescription = loadingDesc
            if (contentDescription != null) this.contentDescription = contentDescription
        }

    // The button does not react to clicks while loading
    val actionEnabled = enabled && !isLoading
    // Since loading turns actionEnabled off, disabledContainerColor is also shown while loading,
    // not only when enabled is false.
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = backgroundColor ?: colors.raw.secondary,
        contentColor = contentColor,
        disabledContainerColor = disabledBgColor
    )

    Button(
        onClick = onClick,
        modifier = buttonModifier,
        enabled = actionEnabled,
        shape = shape,
        colors = buttonColors,
        interactionSource = interactionSource
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Ellipsis with maxLines 1 keeps the button one line tall, even when it is narrowed by
            // the icon or loader.
            Text(
                text = text,
                color = contentColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle
            )

            if (icon != null) {
                Spacer(Modifier.width(8.dp))
                // Decorative, so contentDescription is null and screen readers rely on the label.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    tint = contentColor
                )
            }

            // Expands from zero width on entry and shrinks on exit, so the button widens smoothly
            // instead of jumping.
            AnimatedVisibility(
                visible = isLoading,
                enter = expandHorizontally().plus(fadeIn()),
                exit = shrinkHorizontally().plus(fadeOut())
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The 24 dp loader plus the trailing 8 dp spacer adds 32 dp of width while
                    // visible.
                    CafeLoading(
                        modifier = Modifier.size(24.dp),
                        color = contentColor
                    )
                    Spacer(Modifier.width(8.dp))
                }
            }
        }
    }
}

@Preview
@Composable
fun CafeButtonPreview() {
    // isLoading is true so the preview shows the loader and the disabled container color.
    CafeButton(
        text = "CafeButton",
        onClick = {},
        isLoading = true
    )
}
