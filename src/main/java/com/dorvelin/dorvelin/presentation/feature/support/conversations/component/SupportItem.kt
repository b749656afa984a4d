/*
 * Draws one support conversation as a clickable row: a chat icon tile, then a title line with the
 * shared Status chip, then a line with the message preview, relative time and unread badge. Title,
 * preview, time and unread count are worked out first from fallbacks in the Conversations item,
 * then laid out. A click passes the whole item to onItemClick.
 */
package com.dorvelin.dorvelin.presentation.feature.support.conversations.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import com.dorvelin.dorvelin.presentation.feature.conversations.component.Status
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.util.toTimeAgo
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.support
import org.jetbrains.compose.resources.stringResource

/**
 * One support ticket: subject, status, last message, time and unread count.
 */
@Composable
fun SupportItem(
    modifier: Modifier = Modifier,
    item: Conversations,
    onItemClick: (Conversations) -> Unit,
) {
    val colors = LocalAppColorScheme.current
    // A missing me or unreadCount counts as 0, which hides the badge below.
    val unread = item.me?.unreadCount ?: 0
    // Blank values are skipped in order. For example, title "" with topic "Billing" shows
    // "Billing", and if both are blank or null the generic support string is shown.
    val title = item.title?.takeIf { it.isNotBlank() }
        ?: item.topic?.takeIf { it.isNotBlank() }
        ?: stringResource(Res.string.support)
    // When lastMessageContentRes is set, its resolved string wins over lastMessageContent.
    val preview = item.lastMessageContentRes?.let { stringResource(it) } ?: item.lastMessageContent
    // The first non-null timestamp among the last message, lastActivity and updatedAt is
    // formatted. If all are null, time stays null and neither the time text nor its spacer is
    // drawn.
    val time = (item.lastMessage?.createdAt ?: item.lastActivity ?: item.updatedAt)?.toTimeAgo()

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onItemClick(item) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 40dp circular tint tile behind a decorative chat icon, the same for every item.
        Box(
            modifier = Modifier.size(40.dp).clip(CircleShape).background(colors.primary20),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Default.ChatBubbleOutline,
                contentDescription = null,
                tint = colors.raw.primary100,
            )
        }
        Spacer(Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) lets the title shrink and ellipsize, so Status always keeps its room
                // at the end of the line.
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
                Status(item)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The preview also takes the spare width and ellipsizes to one line, leaving room
                // for the time and badge after it.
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
                // The badge shows the exact count with no cap applied here. For example, 150 shows
                // "150".
                if (unread > 0) {
                    Spacer(Modifier.width(8.dp))
                    Badge { Text(text = unread.toString()) }
                }
            }
        }
    }
}
