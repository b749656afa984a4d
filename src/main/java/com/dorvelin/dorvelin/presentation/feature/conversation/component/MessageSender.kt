/*
 * Draws the sender avatar and the centered system-notice strip for a conversation screen, and
 * tells system and AI messages apart by their senderType. Both composables read colors from
 * LocalAppColorScheme when they compose, so they follow the active app theme. The avatar builds
 * one shared size, clip and border modifier and then picks a variant from SenderAvatar. The notice
 * strip lays out an icon, the message text and an optional timestamp, and the message type decides
 * which icon and tint it uses.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.SupportAgent
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.theme.color.AppColorScheme
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.util.toMessageTime
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.default_user_avatar
import org.jetbrains.compose.resources.painterResource

/**
 * Both sender-type constants are compared with ignoreCase, so "system" and "System" match as well
 * as "SYSTEM".
 */
private const val SENDER_TYPE_SYSTEM = "SYSTEM"
private const val SENDER_TYPE_AI = "AI"

/**
 * Used for every avatar variant, so the bot icon and photos take the same space in a message row.
 */
private val SENDER_AVATAR_SIZE = 28.dp

/** True when this message was authored by the platform ("SYSTEM"). */
fun Message.isSystemMessage(): Boolean = senderType.equals(SENDER_TYPE_SYSTEM, ignoreCase = true)

/**
 * Matches "AI" in any letter case, the same way isSystemMessage matches its value.
 */
fun Message.isAiMessage(): Boolean = senderType.equals(SENDER_TYPE_AI, ignoreCase = true)

/**
 * Circular sender avatar ([SENDER_AVATAR_SIZE]). The bot shows a support icon; a person
 * falls back to the shared placeholder when no photo is available.
 */
@Composable
fun MessageSenderAvatar(
    avatar: SenderAvatar,
    modifier: Modifier = Modifier,
) {
    val scheme = LocalAppColorScheme.current
    // The caller's modifier comes first, so anything it sets is applied before the fixed size,
    // circular clip and 1dp border that every branch below shares.
    val base =
        modifier
            .size(SENDER_AVATAR_SIZE)
            .clip(CircleShape)
            .border(1.dp, scheme.messageBubbleBorder, CircleShape)
    when (avatar) {
        // The backdrop is primary100 at 15% alpha and the icon is primary100 at full strength, so
        // the icon stands out against its own tinted circle.
        SenderAvatar.Bot ->
            Box(
                modifier = base.background(scheme.raw.primary100.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Rounded.SupportAgent,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = scheme.raw.primary100,
                )
            }

        is SenderAvatar.Picture -> {
            // Null, empty and whitespace-only URLs all show the bundled placeholder here, so
            // ImageLoader is only given a non-blank url.
            if (avatar.url.isNullOrBlank()) {
                Image(
                    painter = painterResource(Res.drawable.default_user_avatar),
                    contentDescription = null,
                    modifier = base,
                    contentScale = ContentScale.Crop,
                )
            } else {
                // The surfaceVariant background fills the circle behind the image. The error
                // placeholder is the same default avatar drawable used for blank URLs, so both
                // kinds of missing photo look alike. Only one automatic retry is requested.
                ImageLoader(
                    modifier = base.background(scheme.surfaceVariant),
                    model = avatar.url,
                    id = avatar.id,
                    errorPlaceholder = painterResource(Res.drawable.default_user_avatar),
                    maxAutoRetries = 1,
                )
            }
        }
    }
}

/** Quiet, centered strip for system notices; payment notices get a check icon. */
@Composable
fun SystemMessageItem(
    message: Message,
    modifier: Modifier = Modifier,
) {
    val scheme = LocalAppColorScheme.current
    // Only the PAYMENT type changes the look. Every other type gets the Info icon in the timestamp
    // color.
    val isPayment = message.type == MessageType.PAYMENT
    Box(
        modifier = modifier.fillMaxWidth().padding(vertical = 8.dp, horizontal = 32.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Width is capped at 300dp so long notices wrap instead of spanning the screen. The clip
        // comes before the background so the fill gets the 14dp rounded corners, and the border
        // reuses the same shape so it lines up.
        Column(
            modifier =
                Modifier
                    .widthIn(max = 300.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(scheme.surfaceVariant)
                    .border(1.dp, scheme.messageBubbleBorder, RoundedCornerShape(14.dp))
                    .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Icon(
                    imageVector = if (isPayment) Icons.Rounded.CheckCircle else Icons.Rounded.Info,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = if (isPayment) scheme.success else scheme.messageBubbleTimestamp,
                )
                // Null content becomes an empty string, so the row still shows the icon.
                Text(
                    text = message.content ?: "",
                    style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
                    color = scheme.textTitle,
                    textAlign = TextAlign.Center,
                )
            }
            // When createdAt is null, time is null and the timestamp line is left out, so the
            // column holds only the icon row.
            val time = message.createdAt?.toMessageTime()
            if (time != null) {
                Text(
                    text = time,
                    style = MaterialTheme.typography.labelSmall,
                    color = scheme.messageBubbleTimestamp,
                )
            }
        }
    }
}
