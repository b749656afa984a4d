/*
 * Draws one notification as a rounded, clickable card, with an unread dot beside a column holding
 * the title, body and date. The read state, the formatted date and an accessibility description
 * are worked out first. The description joins the unread label, title, body and date, and is
 * applied with cardSemantics after the click modifier.
 */
package com.dorvelin.dorvelin.presentation.feature.notifications.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.domain.feature.notifications.entity.Notification
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.a11y.a11yDescription
import com.dorvelin.dorvelin.presentation.utils.a11y.cardSemantics
import com.dorvelin.dorvelin.presentation.utils.formatBlogDate
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.a11y_action_open_notification
import ixsalor.composeapp.generated.resources.a11y_notification_unread
import org.jetbrains.compose.resources.stringResource

/**
 * One server notification: title, body and date, with a dot and a bold title while it is unread.
 * A tap passes the notification back to onClick.
 */
@Composable
fun NotificationItem(
    notification: Notification,
    onClick: (Notification) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalAppColorScheme.current
    // Only an explicit false counts as unread, so a null isRead is drawn as read.
    val unread = notification.isRead == false
    // Date formatting reruns only when createdAt changes.
    val date = remember(notification.createdAt) { formatBlogDate(notification.createdAt) }
    val unreadLabel = if (unread) stringResource(Res.string.a11y_notification_unread) else null
    // For read items, the unread label passed here is null.
    val description = a11yDescription(unreadLabel, notification.title, notification.body, date)

    // clickable comes after clip, so its ripple follows the rounded shape. The padding is applied
    // last, so it lies inside the tap area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colors.surfaceCard)
            .clickable(onClickLabel = stringResource(Res.string.a11y_action_open_notification)) {
                // The whole Notification is passed back, and the caller decides what to do with
                // it.
                onClick(notification)
            }
            .cardSemantics(description)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // When the item is read, the dot still takes its 8 dp slot but is drawn transparent, so
        // the text column does not shift between the two states.
        Box(
            modifier = Modifier
                .padding(top = 6.dp)
                .size(8.dp)
                .clip(CircleShape)
                .background(if (unread) colors.raw.primary100 else colors.transparent)
        )
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = notification.title.orEmpty(),
                style = MaterialTheme.typography.titleSmall,
                fontWeight = if (unread) FontWeight.Bold else FontWeight.Medium,
                color = colors.textTitle,
            )
            // A null or blank body is skipped entirely rather than drawn as an empty line.
            if (!notification.body.isNullOrBlank()) {
                Text(
                    text = notification.body,
                    style = MaterialTheme.typography.bodyMedium,
                    color = colors.textBody,
                )
            }
            // If the formatted date is empty, the date line is left out.
            if (date.isNotEmpty()) {
                Text(text = date, style = MaterialTheme.typography.labelSmall, color = colors.textSecondary)
            }
        }
    }
}
