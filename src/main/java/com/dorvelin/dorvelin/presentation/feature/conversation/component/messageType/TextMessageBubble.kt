/*
 * Finds every http(s) URL in the text, builds an annotated string that alternates plain runs with
 * underlined URL links, and renders it. A long-press detector is attached only when at least one
 * link was found. Both the match list and the annotated string are remembered, so they are rebuilt
 * only when their keys change.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink

private val LINK_REGEX = Regex("""https?://\S+""", RegexOption.IGNORE_CASE)

/**
 * Message text with its http(s) links made tappable. Links take the taps, so a long press on a
 * text that has links is passed to onLinkLongPress instead.
 */
@Composable
fun TextMessageBubble(
    text: String,
    metaColor: Color,
    modifier: Modifier = Modifier,
    onLinkLongPress: () -> Unit = {},
) {
    // findAll returns non-overlapping matches in text order, and the builder below depends on that
    // order.
    val links = remember(text) { LINK_REGEX.findAll(text).toList() }
    val annotated = remember(text, metaColor) {
        buildAnnotatedString {
            var last = 0
            links.forEach { match ->
                append(text.substring(last, match.range.first))
                // Each match becomes a LinkAnnotation.Url whose target is the matched text, so the
                // Text opens it when the link is tapped.
                withLink(
                    LinkAnnotation.Url(
                        match.value,
                        TextLinkStyles(SpanStyle(textDecoration = TextDecoration.Underline)),
                    )
                ) { append(match.value) }
                last = match.range.last + 1
            }
            // This appends the tail after the last link, or the whole text when there are no
            // matches.
            append(text.substring(last))
        }
    }
    Text(
        text = annotated,
        modifier = if (links.isEmpty()) modifier else modifier.pointerInput(Unit) {
            detectTapGestures(onLongPress = { onLinkLongPress() })
        },
        style = MaterialTheme.typography.bodyMedium,
        color = metaColor,
    )
}
