/*
 * Builds one card of the conversations list. It first resolves the title, preview, relative time
 * and unread count from the Conversations model, with fallbacks for missing values. It then lays
 * them out in two rows: the title with the status element, then the preview with the time and
 * unread badge. A tap anywhere on the card passes the whole conversation to onConversationClick.
 */
package com.dorvelin.dorvelin.presentation.feature.conversations.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.util.toTimeAgo
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.a11y_unread_messages
import ixsalor.composeapp.generated.resources.conversation_service_untitled
import org.jetbrains.compose.resources.stringResource

/**
 * One row of the orders list: service title, status chip, last message, time and unread count.
 */
@Composable
fun ConversationItem(
    modifier: Modifier = Modifier,
    conversation: Conversations,
    onConversationClick: (Conversations) -> Unit,
) {
    val colors = LocalAppColorScheme.current
    // A missing participant entry counts as 0 unread, which hides the badge.
    val unread = conversation.me?.unreadCount ?: 0
    // The title falls back step by step: a blank title uses the service name, and a blank or
    // missing name uses the localized "untitled" string. For example, title "" with service name
    // "Design" shows "Design".
    val title = conversation.title?.takeIf { it.isNotBlank() }
        ?: conversation.service?.name?.takeIf { it.isNotBlank() }
        ?: stringResource(Res.string.conversation_service_untitled)
    // A localized message resource, when present, wins over the raw last message content.
    val preview = conversation.lastMessageContentRes?.let { stringResource(it) }
        ?: conversation.lastMessageContent
    // The time source is the first non-null of the last message's createdAt, lastActivity and
    // updatedAt. When all three are null, time is null and no time text is shown.
    val time = (conversation.lastMessage?.createdAt ?: conversation.lastActivity ?: conversation.updatedAt)?.toTimeAgo()
    // The label is resolved here because stringResource is composable and cannot be called inside
    // the non-composable semantics lambda below.
    val unreadDescription = stringResource(Res.string.a11y_unread_messages)

    // clickable comes after padding, so the 8dp horizontal margin outside the card does not
    // respond to taps.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .clickable { onConversationClick(conversation) },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = colors.surfaceCard),
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title only the width left after the status element, and
                // long titles are cut to one line with an ellipsis.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = colors.textTitle,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(Modifier.width(8.dp))
                Status(conversation)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The preview is likewise weighted and cut to one line, so the time and badge keep
                // their space at the end.
                Text(
                    text = preview,
                    modifier = Modifier.weight(1f),
                    color = colors.textBody,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                if (time != null) {
                    Spacer(Modifier.width(8.dp))
                    Text(text = time, color = colors.textSecondary, style = MaterialTheme.typography.labelSmall)
                }
                if (unread > 0) {
                    Spacer(Modifier.width(8.dp))
                    // The badge's spoken description is the localized label, a colon and the
                    // count, for example "<label>: 3".
                    Badge(modifier = Modifier.semantics { contentDescription = "$unreadDescription: $unread" }) {
                        Text(text = unread.toString())
                    }
                }
            }
        }
    }
}
