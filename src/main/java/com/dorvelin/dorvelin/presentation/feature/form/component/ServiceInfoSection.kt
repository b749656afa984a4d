/*
 * Renders a service's charges as a card. The card has a title row with an optional duration chip,
 * optional cost and benefit rows, a dashed divider and a tappable gradient bar showing the amount
 * to pay. ServiceInfoSection reads the nullable fields of Service, replaces nulls with zero or an
 * empty string, and hands the values to the private helpers DurationChip, SummaryRow and
 * PerforationLine. Colors come from LocalAppColorScheme, and span font sizes are multiplied by
 * LocalTextScale. The only state kept across recompositions is a remembered gradient brush and a
 * remembered dash effect.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.presentation.theme.LocalTextScale
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.currency_toman
import ixsalor.composeapp.generated.resources.form_benefit_wage
import ixsalor.composeapp.generated.resources.form_cost_opex
import ixsalor.composeapp.generated.resources.form_cost_summary_title
import ixsalor.composeapp.generated.resources.form_duration_label
import ixsalor.composeapp.generated.resources.form_free
import ixsalor.composeapp.generated.resources.form_payable_amount
import ixsalor.composeapp.generated.resources.ic_date
import ixsalor.composeapp.generated.resources.transaction

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Takes one callback, onPriceClick, which fires when the user taps anywhere on the bottom payable
 * bar. No other part of the card is clickable.
 */
@Composable
fun ServiceInfoSection(
    service: Service,
    onPriceClick: () -> Unit
) {
    val appColors = LocalAppColorScheme.current
    val unitLabel = stringResource(Res.string.currency_toman)

    // A null cost, benefit or price becomes 0, so a missing value looks the same as zero. Every
    // check below uses "> 0", so negative values are hidden in the same way.
    val cost = service.cost ?: 0
    val benefit = service.benefit ?: 0
    // A null duration becomes an empty string, and the chip is skipped when the string is empty.
    val duration = service.duration ?: ""
    val price = service.price ?: 0
    // When both cost and benefit are 0 or less, the whole detail block is skipped and the divider
    // follows the title row directly.
    val hasCostOrBenefit = cost > 0 || benefit > 0

    // The card is clipped before its background is drawn, so the fill follows the 16dp rounded
    // corners. The border uses the same shape so its outline matches the clip.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(appColors.surfaceCard)
            .border(1.dp, appColors.outlineVariant, RoundedCornerShape(16.dp)),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(CircleShape)
                    .background(appColors.successContainer.copy(alpha = 0.14f)),
                contentAlignment = Alignment.Center,
            ) {
                // The icon is marked decorative with a null description; the title text next to it
                // carries the meaning for accessibility.
                Icon(
                    painter = painterResource(Res.drawable.transaction),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = appColors.successContainer,
                )
            }

            // weight(1f) lets the title take all remaining width, which pushes the duration chip
            // to the end of the row. The heading semantics let screen readers jump to the card.
            Text(
                text = stringResource(Res.string.form_cost_summary_title),
                modifier = Modifier
                    .weight(1f)
                    .semantics { heading() },
                color = appColors.textPrimary,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold,
            )

            if (duration.isNotEmpty()) {
                DurationChip(duration = duration)
            }
        }

        if (hasCostOrBenefit) {
            Column(
                modifier = Modifier.padding(horizontal = 14.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                if (cost > 0) {
                    // formatNumber works by reversing, chunking and reversing again. For example,
                    // 1234567 becomes "7654321", then the chunks "765", "432" and "1", which join
                    // to "765,432,1" and reverse to "1,234,567". Only positive values reach it
                    // here.
                    SummaryRow(
                        label = stringResource(Res.string.form_cost_opex),
                        value = formatNumber(cost),
                        unit = unitLabel,
                    )
                }
                if (benefit > 0) {
                    SummaryRow(
                        label = stringResource(Res.string.form_benefit_wage),
                        value = formatNumber(benefit),
                        unit = unitLabel,
                    )
                }
            }
        }

        PerforationLine(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp)
        )

        // The brush is keyed on the two gradient colors, so it is rebuilt only when the theme
        // changes those colors.
        val payableGradient = remember(appColors.gradientGreenStart, appColors.gradientGreenEnd) {
            Brush.horizontalGradient(
                listOf(appColors.gradientGreenStart, appColors.gradientGreenEnd)
            )
        }

        // The order of modifiers matters here. The first two paddings inset the bar from the card
        // (10dp at the sides and bottom). Clip, background and clickable then apply to that inset
        // area, so the ripple stays inside the 12dp rounded shape. The last padding spaces the
        // content inside the tappable area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .padding(bottom = 10.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(payableGradient)
                .clickable(onClick = onPriceClick)
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(Res.string.form_payable_amount),
                color = appColors.white100,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold,
            )

            val textScale = LocalTextScale.current
            // A price of 0 shows the free label instead of a number. The currency unit below is
            // added only for positive prices, so the word "free" has no unit after it.
            val priceDisplay = if (price > 0) formatNumber(price) else stringResource(Res.string.form_free)

            Text(
                text = buildAnnotatedString {
                    // Span font sizes are fixed in sp, so each one is multiplied by textScale to
                    // follow the app's own text scaling.
                    withStyle(
                        SpanStyle(
                            color = appColors.white100,
                            fontSize = 22.sp * textScale,
                            fontWeight = FontWeight.Bold,
                        )
                    ) { append(priceDisplay) }
                    if (price > 0) {
                        withStyle(
                            SpanStyle(
                                color = appColors.white100.copy(alpha = 0.85f),
                                fontSize = 13.sp * textScale,
                            )
                        ) { append(" $unitLabel") }
                    }
                },
            )
        }
    }
}

@Composable
private fun DurationChip(duration: String) {
    val appColors = LocalAppColorScheme.current
    val durationLabel = stringResource(Res.string.form_duration_label)

    // mergeDescendants makes the icon and the text read as one accessibility element. The empty
    // block adds no further properties.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(appColors.surfaceVariant)
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(Res.drawable.ic_date),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = appColors.textSecondary,
        )
        // The duration string is shown exactly as stored, after the localized label and a colon;
        // no parsing or formatting is done.
        Text(
            text = "$durationLabel: $duration",
            color = appColors.textSecondary,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * When unit is null, only the value is shown. Both callers in ServiceInfoSection pass the currency
 * label.
 */
@Composable
private fun SummaryRow(
    label: String,
    value: String,
    unit: String? = null,
) {
    val appColors = LocalAppColorScheme.current
    val textScale = LocalTextScale.current

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = appColors.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The value and its unit are two spans in one Text, so they share a baseline and wrap
        // together while keeping their own sizes and colors.
        Text(
            text = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = appColors.textPrimary,
                        fontSize = 15.sp * textScale,
                        fontWeight = FontWeight.Medium,
                    )
                ) { append(value) }
                if (unit != null) {
                    withStyle(
                        SpanStyle(
                            color = appColors.textSecondary,
                            fontSize = 12.sp * textScale,
                        )
                    ) { append(" $unit") }
                }
            },
        )
    }
}

// Dashed horizontal divider drawn through the vertical center of the canvas
@Composable
private fun PerforationLine(modifier: Modifier = Modifier) {
    val appColors = LocalAppColorScheme.current
    val dashColor = appColors.dividerWeak
    // The dash intervals are in pixels (10 on, 10 off), so dash length does not scale with screen
    // density. The effect has no keys, so it is created once per composition.
    val pathEffect = remember {
        PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
    }

    // The canvas is 1dp tall. The line runs at half that height with a stroke width equal to the
    // full height, so the dashes fill the strip.
    Canvas(modifier = modifier
        .fillMaxWidth()
        .height(1.dp)) {
        drawLine(
            color = dashColor,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            strokeWidth = size.height,
            pathEffect = pathEffect,
            cap = StrokeCap.Round,
        )
    }
}

// Groups digits in threes separated by commas
private fun formatNumber(number: Int): String =
    number.toString().reversed().chunked(3).joinToString(",").reversed()
