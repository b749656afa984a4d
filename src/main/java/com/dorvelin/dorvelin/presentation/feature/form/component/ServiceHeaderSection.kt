/*
 * Draws a service's header card: a rounded, bordered box with a scaled pattern image behind a
 * centered column holding the title, the first form's description and the service's attachments.
 * The service images are mapped to attachments once per change of `service.images`. A flag derived
 * from that list places `ServiceAttachmentsSection` either before the title or after the
 * description, so it is drawn at most once.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.message.model.AttachmentType
import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.presentation.feature.form.mapper.toMessageAttachment
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.ptrn

import kotlinx.collections.immutable.toImmutableList

import org.jetbrains.compose.resources.painterResource

@Composable
fun ServiceHeaderSection(service: Service) {
    // A null image list becomes empty, and images whose `toMessageAttachment()` returns null are
    // dropped. The result is kept until the `service.images` key changes.
    val attachments = remember(service.images) {
        (service.images ?: emptyList()).mapNotNull { it.toMessageAttachment() }.toImmutableList()
    }

    // A lone image attachment is shown above the title; anything else goes below the description
    val isSingleImage = remember(attachments) {
        // For example, exactly one IMAGE gives true. One non-image attachment, or two images,
        // gives false and is drawn below the description.
        attachments.size == 1 && attachments.first().type == AttachmentType.IMAGE
    }

    // `clip` comes before `background` so the fill follows the rounded corners, and it also clips
    // the enlarged pattern. The padding is applied after the border, so it insets only the
    // content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(LocalAppColorScheme.current.textFieldContainer)
            .border(0.4.dp, LocalAppColorScheme.current.serviceHeaderBorder, RoundedCornerShape(16.dp))
            .padding(14.dp),
        contentAlignment = Alignment.Center
    ) {
        // `matchParentSize` sizes the pattern to the box without changing the box's measured size.
        // The 1.5 scale enlarges it, and the box clip cuts off whatever extends past the edges.
        Image(
            painter = painterResource(Res.drawable.ptrn),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .scale(1.5f),
            contentScale = ContentScale.Fit
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (isSingleImage) {
                ServiceAttachmentsSection(
                    attachments = attachments,
                    fallbackTitle = service.title
                )
                Spacer(Modifier.height(8.dp))
            }

            Text(
                text = service.title.orEmpty(),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = LocalAppColorScheme.current.textPrimary,
                textAlign = TextAlign.Center,
            )

            // Only the first form's description is shown. Null forms or an empty list yields no
            // description and no spacer.
            val description = service.forms?.firstOrNull()?.description

            if (!description.isNullOrEmpty()) {
                Spacer(Modifier.height(8.dp))
                Text(
                    description,
                    style = MaterialTheme.typography.labelMedium,
                    color = LocalAppColorScheme.current.textPrimary,
                    textAlign = TextAlign.Justify
                )
            }

            // This is the opposite of the check above, so a non-empty attachment list appears in
            // exactly one place, and an empty list appears in neither.
            if (!isSingleImage && attachments.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                ServiceAttachmentsSection(
                    attachments = attachments,
                    fallbackTitle = service.title
                )
            }
        }
    }
}
