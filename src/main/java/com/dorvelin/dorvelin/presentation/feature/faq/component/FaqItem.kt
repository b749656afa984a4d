/*
 * Renders one FAQ entry as a card whose question row toggles the answer open and closed on tap. A
 * single remembered boolean drives the card's container color and border, the arrow's rotation and
 * tint, and whether the answer section is shown. Each tap also logs an interaction event that
 * carries the new expanded state. The expanded state lives only in this composable, so it starts
 * collapsed whenever the item enters composition.
 */
package com.dorvelin.dorvelin.presentation.feature.faq.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.core.analytics.logInteraction
import com.dorvelin.dorvelin.domain.feature.faq.model.FaqQuestion
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.rememberAnalytics

@Composable
fun FaqItem(
    question: FaqQuestion,
    modifier: Modifier = Modifier
) {
    // Plain remember keeps the flag only while this item stays in composition; it is not saved
    // across recreation.
    var expanded by remember { mutableStateOf(false) }
    val analytics = rememberAnalytics()

    // Animates between 0 and 180 degrees, so the down arrow ends up pointing up when expanded and
    // swings back when collapsed.
    val rotation by animateFloatAsState(targetValue = if (expanded) 180f else 0f)
    val colors = LocalAppColorScheme.current

    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // The flag flips before logging, so the event reports the state after the tap:
                // opening a collapsed item logs "true" and closing it logs "false".
                expanded = !expanded
                analytics.logInteraction("FaqScreen", "faq_item", "toggle", expanded.toString())
            },
        colors = CardDefaults.cardColors(
            containerColor = if (expanded) colors.surfaceVariant else colors.surface
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.dp,
        ),
        shape = RoundedCornerShape(12.dp),
        border = if (expanded) BorderStroke(1.dp, colors.faqExpandedBorder) else null
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the question whatever width is left after the 12dp spacer and
                // 24dp icon, so long questions wrap and the arrow stays pinned at the right edge.
                Text(
                    text = question.question,
                    modifier = Modifier
                        .weight(1f),
                    color = colors.onSurface,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyLarge
                )

                Spacer(modifier = Modifier.width(12.dp))

                // The rotation is applied in graphicsLayer, so it only changes how the icon is
                // drawn and does not trigger relayout on each animation frame.
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .graphicsLayer { rotationZ = rotation },
                    tint = if (expanded) colors.raw.primary100 else colors.onSurfaceVariant
                )
            }

            // Expanding from and shrinking toward the top keeps the header row still while the
            // answer grows or collapses beneath it, and the fade is layered on top of the size
            // change.
            AnimatedVisibility(
                visible = expanded,
                enter = expandVertically(
                    expandFrom = Alignment.Top
                ) + fadeIn(),
                exit = shrinkVertically(
                    shrinkTowards = Alignment.Top
                ) + fadeOut()
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The 16dp horizontal inset lines the divider up with the 16dp padding of the
                    // question and answer text.
                    HorizontalDivider(
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        thickness = 0.5.dp,
                        color = colors.outline
                    )

                    // Justified alignment with fillMaxWidth spreads each full line of the answer
                    // across the padded card width.
                    Text(
                        text = question.answer,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        color = colors.onSurfaceVariant,
                        textAlign = TextAlign.Justify,
                        lineHeight = 24.sp,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

            }
        }


    }
}
