/*
 * Renders a two-option gender picker as a row of equal-width chips. GenderSelector compares the
 * caller's selectedGender with the fixed keys "male" and "female" and reports taps through
 * onGenderSelected. The selection state lives with the caller, so a tap shows only after the
 * caller passes the new value back. GenderChip draws each option, taking its border, fill and text
 * styling from its selected and error flags.
 */
package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.AppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.female
import ixsalor.composeapp.generated.resources.male
import org.jetbrains.compose.resources.stringResource

@Composable
fun GenderSelector(
    selectedGender: String?,
    color: AppColorScheme,
    onGenderSelected: (String) -> Unit,
    isError: Boolean = false,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Both chips get weight(1f), so they split the row width equally after the 12.dp gap.
        GenderChip(
            label = stringResource(Res.string.male),
            isSelected = selectedGender == "male",
            isError = isError,
            color = color,
            onClick = { onGenderSelected("male") },
            modifier = Modifier.weight(1f)
        )
        GenderChip(
            label = stringResource(Res.string.female),
            isSelected = selectedGender == "female",
            isError = isError,
            color = color,
            onClick = { onGenderSelected("female") },
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
private fun GenderChip(
    label: String,
    isSelected: Boolean,
    isError: Boolean,
    color: AppColorScheme,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(10.dp)
    // Selection takes priority over error, so a selected chip keeps the primary border even when
    // isError is true. Only unselected chips switch to the error color.
    val borderColor = if (isSelected) color.raw.primary100 else if (isError) color.error else color.grayBorderColor

    Box(
        modifier = modifier
            .clip(shape)
            .border(1.5.dp.takeIf { isSelected }?.let { 1.5.dp } ?: 1.dp, borderColor, shape)
            .background(if (isSelected) color.raw.primary100.copy(alpha = 0.1f) else Color.Transparent)
            .clickable(onClick = onClick)
            .heightIn(min = 48.dp)
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = if (isSelected) color.raw.primary100 else color.textSecondary,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
