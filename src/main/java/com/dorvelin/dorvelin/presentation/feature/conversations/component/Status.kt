/*
 * Draws a small rounded label showing a conversation's status. Status asks getStatusProperty for
 * the label text, text color and container color, then paints the text over a faint tint of the
 * container color. Both functions are composable because the label comes from string resources and
 * the colors come from the app color scheme provided by the surrounding composition.
 */
package com.dorvelin.dorvelin.presentation.feature.conversations.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationStatus
import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.status_canceled
import ixsalor.composeapp.generated.resources.status_completed
import ixsalor.composeapp.generated.resources.status_in_progress
import ixsalor.composeapp.generated.resources.status_open
import ixsalor.composeapp.generated.resources.status_pending
import ixsalor.composeapp.generated.resources.status_refunded
import ixsalor.composeapp.generated.resources.status_reserved

import org.jetbrains.compose.resources.stringResource

/**
 * Renders the status as a label-sized chip with 8.dp rounded corners and 12.dp horizontal and 4.dp
 * vertical padding.
 */
@Composable
fun Status(item: Conversations) {

    // The triple is unpacked in a fixed order: label, then text color, then container color.
    val (label, textColor, containerColor) = getStatusProperty(item)

    // Clipping comes before the background so the tint is drawn inside the rounded corners. The
    // container color is drawn at 15% opacity, so every chip shows only a light wash of its color
    // behind the full-strength text.
    Text(
        text = label,
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(containerColor.copy(alpha = 0.15f))
            .padding(horizontal = 12.dp, vertical = 4.dp),
        color = textColor,
        style = MaterialTheme.typography.labelSmall
    )

}

/**
 * Must be called from composition, since it reads string resources and
 * LocalAppColorScheme.current.
 */
@Composable
fun getStatusProperty(
    item: Conversations
): Triple<String, Color, Color> {
    // The when is used as a value with no else branch, so it must cover every ConversationStatus.
    // A new status will not compile until a branch is added here.
    return when (item.status2) {
        ConversationStatus.PENDING -> {
            val colors = LocalAppColorScheme.current
            Triple(
                stringResource(Res.string.status_pending),
                colors.ratingStarActive,
                colors.statusPendingBackground
            )
        }

        ConversationStatus.COMPLETED -> {
            val colors = LocalAppColorScheme.current
            Triple(
                stringResource(Res.string.status_completed),
                colors.success100,
                colors.success20
            )
        }

        ConversationStatus.CANCELED -> {
            val colors = LocalAppColorScheme.current
            Triple(
                stringResource(Res.string.status_canceled),
                colors.error100,
                colors.error20
            )
        }

        ConversationStatus.REFUNDED -> {
            val colors = LocalAppColorScheme.current
            Triple(
                stringResource(Res.string.status_refunded),
                colors.warning100,
                colors.warning20
            )
        }

        ConversationStatus.RESERVED -> {
            val colors = LocalAppColorScheme.current
            Triple(
                stringResource(Res.string.status_reserved),
                colors.raw.primary100,
                colors.primary20
            )
        }

        // OPEN and IN_PROGRESS use info for both colors. They still show a tinted chip because
        // Status lowers the container to 15% opacity, but only their labels tell them apart.
        ConversationStatus.OPEN -> {
            val colors = LocalAppColorScheme.current
            Triple(
                stringResource(Res.string.status_open),
                colors.info,
                colors.info
            )
        }

        ConversationStatus.IN_PROGRESS -> {
            val colors = LocalAppColorScheme.current
            Triple(
                stringResource(Res.string.status_in_progress),
                colors.info,
                colors.info
            )
        }
    }
}
