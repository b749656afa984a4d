/*
 * Renders a themed text field with optional start and end icon slots, a placeholder, an animated
 * clear button and a border that animates on focus. CafeTextField resolves colors from options
 * first and LocalAppColorScheme second, and derives text direction and alignment from the value
 * and options. It keeps a local TextFieldValue in sync with the caller's value. For phone
 * keyboards the field shows a formatted string, while the caller only ever receives the normalized
 * digit string. TextFieldStartContent and TextFieldEndContent draw their slots inside the same
 * Row, before and after the input area.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_clear_text
import ixsalor.composeapp.generated.resources.close_24px

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * The caller owns the text: every edit and every clear press goes out through onValueChange, and
 * whatever comes back as value is what the field shows on the next recomposition. When
 * focusRequester is given, it is attached to the inner BasicTextField, not to the outer Box.
 */
@Composable
fun CafeTextField(
    modifier: Modifier = Modifier,
    value: String,
    options: CafeTextFieldOptions = CafeTextFieldOptions(),
    onValueChange: (String) -> Unit,
    onEnterPressed: (() -> Unit)? = null,
    onNextPressed: (() -> Unit)? = null,
    enabled: Boolean = true,
    focusRequester: FocusRequester? = null
) {
    // Each nullable color in options overrides one theme color. The text color and cursor color
    // have no option and always come from the theme.
    val strokeColor = options.border.unfocusedColor ?: LocalAppColorScheme.current.divider
    val focusedStrokeColor = options.border.focusedColor ?: LocalAppColorScheme.current.focus
    val placeholderColor = options.placeholderColor ?: LocalAppColorScheme.current.placeholder
    val backgroundColor = options.backgroundColor ?: LocalAppColorScheme.current.surface
    val resolvedIconTint = options.iconTint ?: LocalAppColorScheme.current.iconTint
    val textDefaultColor = LocalAppColorScheme.current.textPrimary
    val cursorColor = LocalAppColorScheme.current.focus
    // Used as the icon tint only when showStartAsImage or showEndAsImage is set; resolvedIconTint
    // is used otherwise.
    val unspecifiedIconTint = LocalAppColorScheme.current.unspecified
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // The same source is handed to BasicTextField, so isFocused follows its focus and drives both
    // the border color and border width animations.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Derive text direction from the current value
    val textDirection by remember(value) {
        // Keyed on value, so the direction is computed from the caller's raw value, not from the
        // phone-formatted display text.
        derivedStateOf {
            getTextDirection(value)
        }
    }

    // Compute layout direction for Row/BasicTextField
    val layoutDirection = if (textDirection == TextDirection.Rtl) {
        LayoutDirection.Rtl
    } else {
        LayoutDirection.Ltr
    }

    // Compute text alignment based on options
    val textAlign by remember(options) {
        // A new options instance recomputes the alignment. The same alignment is reused by the
        // placeholder Text.
        derivedStateOf {
            if (options.centerText) {
                TextAlign.Center
            } else {
                TextAlign.Start
            }
        }
    }

    // TextField value: normalize for phone (digits only, max 11).
    val isPhone = options.keyboardOptions.keyboardType == KeyboardType.Phone
    // For phone input, digitsOnly runs first, then take(11) keeps at most the first 11 characters;
    // for example, a 13-character result keeps only its first 11. Other keyboard types pass value
    // through unchanged.
    val safeValue = remember(value, isPhone) {
        if (isPhone) {
            digitsOnly(value).take(11)
        } else {
            value
        }
    }

    // Only phone input is formatted for display; this formatted string never reaches
    // onValueChange.
    val displayText = remember(safeValue, isPhone) {
        if (isPhone) formatPhoneForDisplay(safeValue) else safeValue
    }

    // Display TextFieldValue holding the display text
    var textFieldValue by remember { mutableStateOf(TextFieldValue(text = displayText, selection = TextRange(displayText.length))) }

    // Sync displayed value when external value changes. For phone, the cursor moves to the end.
    if (textFieldValue.text != displayText) {
        // Runs during composition whenever the caller's value maps to different display text, such
        // as after a reset or a clear press. For phone input the cursor is put at the end, because
        // formatting can change the text length. Other fields keep their existing selection
        // through copy.
        textFieldValue = if (isPhone) {
            TextFieldValue(text = displayText, selection = TextRange(displayText.length))
        } else {
            textFieldValue.copy(text = displayText)
        }
    }

    // Animated border color
    val strokeColorAnimated by animateColorAsState(
        targetValue = if (isFocused) focusedStrokeColor else strokeColor,
        animationSpec = tween(durationMillis = 200),
        label = "border_color"
    )

    // Animated border width for subtle focus feedback
    val borderWidth by animateDpAsState(
        targetValue = if (isFocused) 2.dp else 1.dp,
        animationSpec = tween(durationMillis = 200),
        label = "border_width"
    )

    // A positive extra height makes the field multi-line and top-aligned
    val hasMinHeight = options.hasMoreHeight > 0.dp

    // The fixed height is applied before the padding, so hasMoreHeight is the total height of the
    // field, padding included. Clip comes before background so the fill follows options.shape, and
    // the border uses the same shape.
    Box(
        modifier = modifier.fillMaxWidth()
            .then(if (hasMinHeight) Modifier.height(options.hasMoreHeight) else Modifier)
            .clip(options.shape)
            .background(backgroundColor)
            .border(borderWidth, strokeColorAnimated, options.shape)
            .padding(
                horizontal = options.defaultHorizontalPadding,
                vertical = options.defaultVerticalPadding
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Overriding the layout direction here affects only the content inside the bordered Box.
        // This lets Arrangement.Start and the slot order follow the text direction.
        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = if (hasMinHeight) Alignment.Top else Alignment.CenterVertically
            ) {
                // Start composable slot (before start icon)
                TextFieldStartContent(
                    options = options,
                    unspecifiedIconTint = unspecifiedIconTint,
                    resolvedIconTint = resolvedIconTint
                )

                // TextField with placeholder inside
                val textFieldModifier = Modifier
                    .fillMaxWidth()
                    .then(if (hasMinHeight) Modifier.fillMaxHeight() else Modifier)
                    .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
                    .semantics {
                        // The description falls back to the placeholder. When both are empty, no
                        // contentDescription is set at all.
                        val description = options.contentDescription ?: options.placeholder
                        if (description.isNotEmpty()) {
                            contentDescription = description
                        }
                    }

                // weight(1f) gives the input the width left over after the start slot, the clear
                // button and the end slot are measured. The placeholder is stacked in the same
                // Box.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The font size comes from titleLarge and the rest of the style from
                    // bodyMedium. The placeholder uses the titleMedium size, so typed text and
                    // placeholder can differ in size.
                    val textStyle =
                        MaterialTheme.typography.bodyMedium.copy(
                            color = textDefaultColor,
                            fontSize = MaterialTheme.typography.titleLarge.fontSize,
                            fontWeight = FontWeight.Normal,
                            textAlign = textAlign,
                            textDirection = textDirection,
                        )

                    // Go, Search, Send and Done each hide the software keyboard and then call
                    // onEnterPressed. Next calls onNextPressed when it is given, and otherwise
                    // moves focus to the next element. singleLine is false only when a fixed
                    // height is set.
                    BasicTextField(
                        value = textFieldValue,
                        onValueChange = { newValue ->
                            // For phone: normalize input (digits only, max 11) when value changes (e.g. paste)
                            if (isPhone) {
                                // Every edit, including a paste of formatted text, is reduced to
                                // digits and capped at 11 before formatting; pasting 13 digits
                                // keeps the first 11. The caller receives the digits, not the
                                // formatted text.
                                val normalizedDigits = digitsOnly(newValue.text).take(11)
                                val normalizedFormatted = formatPhoneForDisplay(normalizedDigits)
                                // The cursor is always placed at the end, even after an edit in
                                // the middle of the number. Storing the formatted text here means
                                // the sync check above leaves it alone once the caller echoes the
                                // same digits back.
                                textFieldValue = TextFieldValue(normalizedFormatted, selection = TextRange(normalizedFormatted.length))
                                onValueChange(normalizedDigits)
                            } else {
                                // Non-phone fields keep the whole TextFieldValue, including
                                // selection and composition, and pass out only the text.
                                textFieldValue = newValue
                                onValueChange(newValue.text)
                            }
                        },
                        modifier = textFieldModifier,
                        enabled = enabled,
                        textStyle = textStyle,
                        keyboardOptions = options.keyboardOptions,
                        keyboardActions = KeyboardActions(
                            onGo = {
                                keyboardController?.hide()
                                onEnterPressed?.invoke()
                            },
                            onSearch = {
                                keyboardController?.hide()
                                onEnterPressed?.invoke()
                            },
                            onSend = {
                                keyboardController?.hide()
                                onEnterPressed?.invoke()
                            },
                            onDone = {
                                keyboardController?.hide()
                                onEnterPressed?.invoke()
                            },
                            onNext = {
                                onNextPressed?.invoke() ?: focusManager.moveFocus(FocusDirection.Next)
                            }
                        ),
                        singleLine = !hasMinHeight,
                        interactionSource = interactionSource,
                        cursorBrush = SolidColor(cursorColor)
                    )

                    // Placeholder
                    if (textFieldValue.text.isEmpty()) {
                        // Shown only while the field's own text is empty. It is drawn over the
                        // input in the same Box, in Light weight with the shared alignment.
                        Text(
                            text = options.placeholder,
                            modifier = Modifier.fillMaxWidth(),
                            color = placeholderColor,
                            fontSize = MaterialTheme.typography.titleMedium.fontSize,
                            fontWeight = FontWeight.Light,
                            textAlign = textAlign,
                        )
                    }
                }

                // Clear button with animation
                AnimatedVisibility(
                    visible = options.showClearButton && value.isNotEmpty() && enabled,
                    enter = fadeIn() + scaleIn(),
                    exit = fadeOut() + scaleOut()
                ) {
                    // The button is visible only when showClearButton is set, value is not empty
                    // and the field is enabled. It only calls onValueChange with an empty string;
                    // the field empties once the caller passes that back as value.
                    IconButton(onClick = { onValueChange("") }, modifier = Modifier.size(48.dp)) {
                        Icon(
                            painter = painterResource(Res.drawable.close_24px),
                            contentDescription = stringResource(Res.string.cd_clear_text),
                            modifier = Modifier.size(24.dp),
                            tint = resolvedIconTint
                        )
                    }
                }

                // End icon slot
                TextFieldEndContent(
                    options = options,
                    unspecifiedIconTint = unspecifiedIconTint,
                    resolvedIconTint = resolvedIconTint
                )
            }
        }
    }
}

/**
 * Draws the optional custom start content, then the optional start icon, each followed by a 12.dp
 * gap. Both can appear together, with the custom content first.
 */
@Composable
private fun TextFieldStartContent(
    options: CafeTextFieldOptions,
    unspecifiedIconTint: Color,
    resolvedIconTint: Color
) {
    if (options.startIconContent != null) {
        options.startIconContent!!()
        Spacer(modifier = Modifier.width(12.dp))
    }

    // A 24.dp icon, tinted with unspecifiedIconTint when showStartAsImage is set and with
    // resolvedIconTint otherwise.
    if (options.startIcon != null) {
        Icon(
            painter = painterResource(options.startIcon),
            contentDescription = options.startIconContentDescription,
            modifier = Modifier.size(24.dp),
            tint = if (options.showStartAsImage) unspecifiedIconTint else resolvedIconTint
        )
        Spacer(modifier = Modifier.width(12.dp))

        // Show dashed vertical divider if requested
        if (options.showStartDashedDivider) {
            // The divider appears only together with a start icon, so showStartDashedDivider has
            // no effect when startIcon is null. Its color is always the theme's textPrimary, with
            // no option to override it.
            DashedVerticalDivider(
                color = LocalAppColorScheme.current.textPrimary,
                modifier = Modifier
                    .width(1.dp)
                    .height(24.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
    }
}

/**
 * Mirrors the start slot in reverse order: a gap, then an optional divider and gap, then the icon,
 * so the icon sits at the far end. Nothing is drawn when endIcon is null, the divider included.
 */
@Composable
private fun TextFieldEndContent(
    options: CafeTextFieldOptions,
    unspecifiedIconTint: Color,
    resolvedIconTint: Color
) {
    if (options.endIcon != null) {
        // This gap separates the end slot from the input or the clear button before it.
        Spacer(modifier = Modifier.width(12.dp))

        // Show dashed vertical divider if requested
        if (options.showEndDashedDivider) {
            DashedVerticalDivider(
                color = LocalAppColorScheme.current.textPrimary,
                modifier = Modifier
                    .width(1.dp)
                    .height(24.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
        }

        // Tinted with unspecifiedIconTint when showEndAsImage is set, and with resolvedIconTint
        // otherwise.
        Icon(
            painter = painterResource(options.endIcon),
            contentDescription = options.endIconContentDescription,
            modifier = Modifier.size(24.dp),
            tint = if (options.showEndAsImage) unspecifiedIconTint else resolvedIconTint
        )
    }
}
