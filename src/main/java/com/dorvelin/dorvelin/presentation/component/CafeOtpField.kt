/*
 * Renders a numeric OTP entry as one BasicTextField whose decoration draws a row of per-digit
 * boxes. The caller owns the text. Each edit is stripped to digits, capped at digitCount and
 * passed to onValueChange, and the boxes are drawn from the value passed back in. Filling every
 * digit or pressing the keyboard's Done key clears focus and calls onDone. A transparent
 * measurement text sets the height shared by all boxes. The error flag, the cursor position and
 * whether a slot holds a digit drive each box's border colour and digit animation.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.otp_measurement_char

import org.jetbrains.compose.resources.stringResource

/**
 * Campo reutilizable para códigos OTP numéricos.
 *
 * Mantiene el flujo nativo del teclado con:
 * - foco inicial en el campo real,
 * - sacudida automática cuando `isError` pasa a `true`.
 */
@Composable
fun CafeOtpField(
    digitCount: Int = 6,
    value: String,
    onValueChange: (String) -> Unit,
    onDone: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isError: Boolean = false
) {
    // Sanitises the caller's value so rendering never sees letters or extra digits; with
    // digitCount 6, "12a3456789" becomes "123456".
    val safeValue = value.filter { it.isDigit() }.take(digitCount)
    // This is a placeholder height used until the measurement text reports its real size; because
    // it is state, the boxes recompose once the measurement arrives.
    var boxHeight by remember { mutableStateOf(56.dp) }
    val density = LocalDensity.current
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Keyed on Unit, so focus is requested only when the field first enters composition and not on
    // each recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Forces left-to-right layout so the first typed digit stays in the leftmost box even under a
    // right-to-left locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        BasicTextField(
            value = safeValue,
            onValueChange = { newValue ->
                val filtered = newValue.filter { it.isDigit() }.take(digitCount)
                onValueChange(filtered)
                if (filtered.length == digitCount) {
                    // Completion is judged on the filtered length, so pasting "12-34-56" into a
                    // six-digit field still reaches this point. Focus is cleared before onDone
                    // runs.
                    focusManager.clearFocus()
                    onDone?.invoke()
                }
            },
            modifier = modifier.focusRequester(focusRequester),
            enabled = enabled,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                    onDone?.invoke()
                }
            ),
            decorationBox = {
                // Invisible measurement text that sizes the digit boxes.
                Box(contentAlignment = Alignment.TopStart) {
                    // The glyph is drawn in a transparent colour, so only its size matters. It
                    // uses the same weight and font size as the digits, so the box height follows
                    // the theme's headlineLarge size.
                    Text(
                        text = stringResource(Res.string.otp_measurement_char),
                        color = LocalAppColorScheme.current.transparent,
                        modifier = Modifier.onSizeChanged { size ->
                            boxHeight = with(density) {
                                // Converts the measured pixel height to dp with the current
                                // density. Each box adds 16.dp to it, so a 40.dp measurement gives
                                // 56.dp boxes.
                                size.height.toDp()
                            }
                        },
                        fontWeight = FontWeight.Medium,
                        fontSize = MaterialTheme.typography.headlineLarge.fontSize
                    )
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .shake(isError),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    repeat(digitCount) { index ->
                        val char = safeValue.getOrNull(index)?.toString().orEmpty()
                        // Marks the box that receives the next digit; with "123" in a six-digit
                        // field, index 3 is marked. Once all six are filled, the last box stays
                        // marked rather than none.
                        val isCursor = safeValue.length == index ||
                            (safeValue.length == digitCount && index == digitCount - 1)
                        // Each box animates its own border colour, so moving the cursor fades the
                        // old box out while the new one fades in.
                        val borderColor = animateColorAsState(
                            targetValue = when {
                                // The error check comes before the cursor check, so while isError
                                // is true every box, the cursor box included, shows the error
                                // border.
                                isError -> LocalAppColorScheme.current.error
                                isCursor -> LocalAppColorScheme.current.focus
                                else -> LocalAppColorScheme.current.transparent
                            }
                        ).value

                        // weight(1f) splits the row width left after the fixed 12.dp spacers
                        // evenly between the boxes.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(boxHeight + 16.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(LocalAppColorScheme.current.textFieldContainer)
                                .border(1.5.dp, borderColor, RoundedCornerShape(8.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            // A digit scales and fades in over 150 ms when it is typed and
                            // reverses when it is deleted; an empty slot shows nothing.
                            androidx.compose.animation.AnimatedVisibility(
                                visible = char.isNotEmpty(),
                                enter = androidx.compose.animation.scaleIn(
                                    animationSpec = tween(150)
                                ) + androidx.compose.animation.fadeIn(
                                    animationSpec = tween(150)
                                ),
                                exit = androidx.compose.animation.scaleOut(
                                    animationSpec = tween(150)
                                ) + androidx.compose.animation.fadeOut(
                                    animationSpec = tween(150)
                                )
                            ) {
                                Text(
                                    text = char,
                                    color = LocalAppColorScheme.current.textPrimary,
                                    fontWeight = FontWeight.Medium,
                                    fontSize = MaterialTheme.typography.headlineLarge.fontSize,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                        // Spacers go only between boxes, so six digits get five 12.dp gaps, 60.dp
                        // in total.
                        if (index < digitCount - 1) {
                            Spacer(modifier = Modifier.width(12.dp))
                        }
                    }
                }
            }
        )
    }
}
