/*
 * Shows a header strip under a conversation with its creation time and a shortened order id,
 * followed by a divider, and only while the conversation has an order id. Everything is read from
 * the ConversationUiState passed in, so a new state recomposes the strip. Tapping the shortened id
 * copies the full id through MyClipboard, so the user can get the whole value without it being
 * displayed.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.feature.conversation.ConversationUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.util.toMessageTime
import com.dorvelin.dorvelin.util.expect.MyClipboard

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.conversation_date_label
import ixsalor.composeapp.generated.resources.conversation_file_number_label
import ixsalor.composeapp.generated.resources.separator_vertical_bar

import org.jetbrains.compose.resources.stringResource

/**
 * A composable component that displays the date and file number of the current conversation.
 */
@Composable
fun SubTitleDate(uiState: ConversationUiState) {
    // Visible only when conversation, order and id are all non-null. AnimatedVisibility keeps the
    // content composed while it fades out, so the texts below still fall back to an empty string
    // in case the id has already turned null.
    AnimatedVisibility(
        visible = uiState.conversation?.order?.id != null,
    ) {
        // The Column puts the divider inside the animated block, so the row and its divider appear
        // and disappear together.
        Column {
            // The row reads, in order: date label, formatted time, a bar separator, file-number
            // label, then the clickable id.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Date label
                Text(
                    text = stringResource(Res.string.conversation_date_label),
                    style = MaterialTheme.typography.labelSmall,
                )

                // Formatted date and time
                Text(
                    text = uiState.conversation?.createdAt?.toMessageTime() ?: "",
                    style = MaterialTheme.typography.titleSmall,
                )

                // Vertical separator
                Text(
                    text = stringResource(Res.string.separator_vertical_bar),
                    style = MaterialTheme.typography.titleMedium,
                )

                // File number label
                Text(
                    text = stringResource(Res.string.conversation_file_number_label),
                    style = MaterialTheme.typography.labelSmall,
                )

                // Truncated order ID, copied to the clipboard in full on click
                Text(
                    modifier = Modifier
                        .minimumInteractiveComponentSize()
                        .clip(RoundedCornerShape(4.dp))
                        .clickable(
                            onClick = remember(uiState) {
                                {
                                    // Copies the full id, not the five characters shown. For
                                    // example, "ORD-123456" is displayed as "ORD-1" but
                                    // "ORD-123456" is copied. remember(uiState) rebuilds the
                                    // lambda whenever the state changes, so a tap never copies an
                                    // id from an older state.
                                    MyClipboard.copy(uiState.conversation?.order?.id ?: "")
                                }
                            }
                        )
                        .padding(horizontal = 16.dp, vertical = 4.dp),
                    text = (uiState.conversation?.order?.id ?: "").take(5),
                    style = MaterialTheme.typography.titleSmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // The divider spans the full width below the row, using the app scheme's
            // surfaceVariant color, and marks the strip off from the content beneath it.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                color = LocalAppColorScheme.current.surfaceVariant,
            )
        }
    }
}
