/*
 * Draws one full-width row with two rounded boxes: a caption box taking three fifths of the width
 * and a value box taking two fifths. Both boxes are drawn by the private BoxWithText helper and
 * use colors from LocalAppColorScheme. The value box chooses its content from unit and isCurrency.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.presentation.theme.LocalTextScale
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.form_free

import org.jetbrains.compose.resources.stringResource

/**
 * The value box has three cases: a non-null unit shows value and unit as two styled spans and
 * ignores isCurrency; a null unit with isCurrency true shows the free label and ignores value; a
 * null unit with isCurrency false shows value in bold.
 */
@Composable
fun ServiceInfoItemWidget(
    caption: String,
    value: String,
    unit: String? = null,
    isCurrency: Boolean = true,
) {
    val appColorScheme = LocalAppColorScheme.current

    // The 4dp gap is taken out first and the 3:2 weights split the rest, so a 304dp row gives
    // 180dp and 120dp boxes.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BoxWithText(weight = 3f, color = appColorScheme.serviceInfoContainer) {
            Text(
                text = caption,
                color = appColorScheme.serviceInfoTextPrimary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall,
            )
        }
        BoxWithText(weight = 2f, color = appColorScheme.serviceInfoContainer) {
            if (unit != null) {
                // Both span sizes scale with LocalTextScale; with a scale of 1.5 the value becomes
                // 21sp and the unit 18sp.
                val scale = LocalTextScale.current
                val priceWithUnit = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = appColorScheme.textInverse,
                            fontSize = (14 * scale).sp,
                        )
                    ) {
                        append(value)
                    }
                    withStyle(
                        SpanStyle(
                            color = appColorScheme.serviceInfoTextSecondary,
                            fontSize = (12 * scale).sp,
                        )
                    ) {
                        // The leading space keeps the unit apart from the value, so "120" and "kg"
                        // render as "120 kg".
                        append(" $unit")
                    }
                }
                // No style is passed here, so color and size come only from the spans.
                Text(
                    text = priceWithUnit,
                    textAlign = TextAlign.Center,
                )
            } else {
                // Without a unit, a currency item shows the "free" label instead of its value
                val displayValue = if (isCurrency) stringResource(Res.string.form_free) else value
                Text(
                    text = displayValue,
                    color = appColorScheme.textInverse,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                        .copy(fontWeight = FontWeight.Bold),
                )
            }
        }
    }
}

/**
 * The RowScope receiver gives access to weight, so this helper can only be called inside a Row.
 */
@Composable
private fun RowScope.BoxWithText(
    weight: Float,
    color: Color,
    content: @Composable () -> Unit,
) {
    // Clip comes before background so the fill gets rounded corners, and padding comes after it so
    // the content sits inside the colored area.
    Box(
        modifier = Modifier
            .weight(weight)
            .clip(RoundedCornerShape(8.dp))
            .background(color)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
