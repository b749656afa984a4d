/*
 * Draws a fixed-width card for one Testimonial: a round avatar beside the name and stars, then the
 * comment below. Every field may be null. Missing text becomes an empty string, and a missing
 * avatar url is passed on as null to ImageLoader.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.home.model.Testimonial
import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

/**
 * One user review: avatar, name, star rating and comment.
 */
@Composable
fun ReviewCard(
    modifier: Modifier = Modifier,
    testimonial: Testimonial,
) {
    val colors = LocalAppColorScheme.current
    // The end padding is applied before the clip, so the 8 dp gap sits outside the rounded
    // background and spaces cards placed in a row. The inner 12 dp padding pads the content inside
    // the card.
    Column(
        modifier = modifier
            .padding(end = 8.dp)
            .width(260.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(colors.reviewBackground)
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The avatar is clipped to a 36 dp circle, and the person's name doubles as its
            // content description.
            ImageLoader(
                modifier = Modifier.size(36.dp).clip(CircleShape),
                model = testimonial.avatar?.url,
                contentDescription = testimonial.fullName,
                loadingMinHeight = 36.dp,
            )
            Spacer(Modifier.width(8.dp))
            Column {
                Text(
                    text = testimonial.fullName.orEmpty(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Row {
                    // The star count is the rate clamped to 0..5, with null counted as 0; a rate
                    // of 7 draws five stars and -1 draws none. The stars are decorative, so they
                    // carry no content description.
                    repeat((testimonial.rate ?: 0).coerceIn(0, 5)) {
                        Icon(
                            imageVector = Icons.Filled.Star,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = colors.brandSecondary,
                        )
                    }
                }
            }
        }
        Spacer(Modifier.size(8.dp))
        Text(
            text = testimonial.comment.orEmpty(),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
