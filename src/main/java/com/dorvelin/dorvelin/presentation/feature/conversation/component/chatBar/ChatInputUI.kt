/*
 * Renders the chat input bar: a leading action slot, the text field, and an emoji toggle that is
 * left out on web platforms. The leading slot swaps, with an animation, between a send button and
 * a pair of mic and attachment buttons depending on whether the input holds non-blank text. The
 * caller owns the text: edits go out through onTextChange and a new value comes back as the text
 * parameter. Sending passes the string to onSendText and then asks the caller to clear the field.
 * A remembered lastSentText stops the same string from being sent twice until the input changes.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.util.PlatformType
import com.dorvelin.dorvelin.util.platformType

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.chat_attachment_desc
import ixsalor.composeapp.generated.resources.chat_emoji_desc
import ixsalor.composeapp.generated.resources.chat_input_placeholder
import ixsalor.composeapp.generated.resources.chat_mic_desc
import ixsalor.composeapp.generated.resources.chat_send_desc
import ixsalor.composeapp.generated.resources.ic_attachment
import ixsalor.composeapp.generated.resources.ic_emoji
import ixsalor.composeapp.generated.resources.ic_mic

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Stateless apart from lastSentText and the press animation; focus is driven from outside through
 * focusRequester, and the emoji picker's visibility is owned by the caller and only reflected here
 * through isEmojiPickerVisible.
 */
@Composable
fun ChatInputUI(
    text: TextFieldValue,
    onTextChange: (TextFieldValue) -> Unit,
    onSendText: (String) -> Unit,
    onStartRecording: () -> Unit,
    onShowAttachmentSheet: () -> Unit,
    onToggleEmojiPicker: () -> Unit,
    isEmojiPickerVisible: Boolean,
    focusRequester: FocusRequester,
    onTextFieldFocus: () -> Unit
) {
    val scheme = LocalAppColorScheme.current
    // Holds the string most recently handed to onSendText, or null when none is pending; it
    // survives recomposition and is read by both the effect below and the send click handler.
    var lastSentText = remember { mutableStateOf<String?>(null) }
    val textString = text.text

    // Forget the last sent text as soon as the input differs from it
    LaunchedEffect(textString) {
        // Worked case: after sending "hi" the handler clears the field, textString becomes "", the
        // effect reruns, "" differs from "hi", and lastSentText resets to null, so "hi" can be
        // sent again once retyped.
        if (lastSentText.value != null && text.text != lastSentText.value) {
            lastSentText.value = null
        }
    }
    // Uses isNotBlank, so input such as "   " counts as empty: the mic and attachment buttons stay
    // visible and no send button is offered.
    val isTextNotEmpty = textString.isNotBlank()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(scheme.surface),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentKey maps each state to the Boolean itself, so the swap animation runs only
            // when the input flips between blank and non-blank, not on every keystroke; the
            // outgoing content scales and fades out while the incoming content scales and fades
            // in.
            AnimatedContent(
                targetState = isTextNotEmpty,
                transitionSpec = {
                    (scaleIn() + fadeIn()) togetherWith
                        (scaleOut() + fadeOut())
                },
                contentAlignment = Alignment.CenterStart,
                label = "ChatInputButtonTransition",
                contentKey = { it }
            ) { isTextNotEmptyState ->
                if (isTextNotEmptyState) {
                    // The same interaction source is passed to clickable below, so the press state
                    // collected from it drives the scale animation of this button.
                    val interactionSource = remember { MutableInteractionSource() }
                    val isPressed = interactionSource.collectIsPressedAsState().value
                    // Animates toward 0.8 while the finger is down and springs back to 1 on
                    // release; the medium-bouncy damping makes the return overshoot slightly.
                    val scale by animateFloatAsState(
                        targetValue = if (isPressed) 0.8f else 1f,
                        animationSpec = spring(
                            dampingRatio = Spring.DampingRatioMediumBouncy,
                            stiffness = Spring.StiffnessMedium
                        )
                    )
                    Box(
                        modifier = Modifier
                            .graphicsLayer {
                                // Scaling in the graphics layer changes only how the button is
                                // drawn, so its 48dp layout footprint and the field's position
                                // stay fixed while it shrinks.
                                scaleX = scale
                                scaleY = scale
                            }
                            .size(48.dp)
                            .clip(CircleShape)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = LocalIndication.current,
                                role = Role.Button,
                                enabled = true,
                                onClick = {
                                    if (text.text.isNotBlank() && text.text != lastSentText.value) {
                                        // Recorded before onSendText runs, so a second tap in the
                                        // same frame, or one made before the caller clears the
                                        // field, sees the same text and is ignored.
                                        lastSentText.value = text.text
                                        onSendText(text.text)
                                        // A fresh TextFieldValue clears both the text and the
                                        // selection, which returns the caret to position 0 and
                                        // flips the slot back to the mic and attachment buttons.
                                        onTextChange(TextFieldValue(""))
                                    }
                                }
                            )
                            .padding(12.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Rotated by 180 degrees, so the automirrored send arrow is drawn pointing
                        // the opposite way from its default direction.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.Send,
                            contentDescription = stringResource(Res.string.chat_send_desc),
                            modifier = Modifier
                                .rotate(180f),
                            tint = scheme.raw.primary100
                        )
                    }
                } else {
                    // These buttons use clickable without a custom interaction source, so they get
                    // the default indication but no press-scale animation.
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .size(48.dp)
                                .clip(CircleShape)
                                .clickable(
                                    role = Role.Button,
                                    enabled = true,
                                    onClick = { onStartRecording() }
                                )
                                .padding(12.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(Res.drawable.ic_mic),
                                contentDescription = stringResource(Res.string.chat_mic_desc),
                                modifier = Modifier.size(24.dp)
                            )
                        }
                        Box(
                            modifier = Modifier
                                .size(48.dp)
                                .clip(CircleShape)
                                .clickable(
                                    role = Role.Button,
                                    enabled = true,
                                    onClick = { onShowAttachmentSheet() }
                                )
                                .padding(12.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(Res.drawable.ic_attachment),
                                contentDescription = stringResource(Res.string.chat_attachment_desc),
                                modifier = Modifier.size(24.dp)
                            )
                        }
                    }
                }
            }
            // weight(1f) gives the field all the width left over by the leading slot and the emoji
            // button. It grows up to four lines before scrolling, and setting both indicator
            // colours to the container colour hides the underline in both focus states.
            TextField(
                value = text,
                onValueChange = { newText ->
                    onTextChange(newText)
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 4.dp)
                    .onFocusChanged { focusState ->
                        if (focusState.isFocused) {
                            // Fires on each transition into focus, including one triggered through
                            // focusRequester, and never on losing focus.
                            onTextFieldFocus()
                        }
                    }
                    .focusRequester(focusRequester),
                textStyle = MaterialTheme.typography.bodyLarge.copy(
                    fontSize = 18.sp
                ),
                placeholder = { Text(stringResource(Res.string.chat_input_placeholder)) },
                maxLines = 4,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = LocalAppColorScheme.current.chatInputContainer,
                    unfocusedContainerColor = LocalAppColorScheme.current.chatInputContainer,
                    focusedIndicatorColor = LocalAppColorScheme.current.chatInputContainer,
                    unfocusedIndicatorColor = LocalAppColorScheme.current.chatInputContainer,
                )
            )
            // On WEB_JS and WEB_WASM the emoji button is omitted entirely, so the text field
            // expands to fill its space.
            if (platformType != PlatformType.WEB_JS && platformType != PlatformType.WEB_WASM) {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .clickable(
                            role = Role.Button,
                            enabled = true,
                            onClick = { onToggleEmojiPicker() }
                        )
                        .padding(12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Drawn at half opacity while the caller reports the picker as open, which
                    // lets the same button act as a visible on/off toggle.
                    Image(
                        painter = painterResource(Res.drawable.ic_emoji),
                        contentDescription = stringResource(Res.string.chat_emoji_desc),
                        modifier = Modifier.size(24.dp),
                        alpha = if (isEmojiPickerVisible) 0.5f else 1f,
                    )
                }
            }
        }
    }
}
