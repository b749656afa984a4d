/*
 * Renders a single tappable list row for either a province or a city, showing the item's title or
 * a dash string when the title is null. Both composables use the same modifier chain and text
 * colour. The row hands back the exact item it was built with, so the caller decides what a
 * selection does, such as opening that province's cities.
 */
package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.province.model.ProvinceData
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.dash_symbol

import org.jetbrains.compose.resources.stringResource

@Composable
fun ProvinceRow(
    modifier: Modifier = Modifier,
    province: ProvinceData.Province,
    onClick: (ProvinceData.Province) -> Unit,
) {
    // Colours come from the composition local, so the row follows whatever app scheme an ancestor
    // provides.
    val scheme = LocalAppColorScheme.current
    val dash = stringResource(Res.string.dash_symbol)

    // Clip comes before background and clickable so both follow the rounded medium shape.
    // Clickable comes before padding so the full padded area, at least 48dp tall, reacts to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.medium)
            .background(scheme.transparent)
            .heightIn(min = 48.dp)
            .clickable { onClick(province) }
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null title shows the dash resource rather than blank text.
        Text(
            text = province.title ?: dash,
            color = scheme.textBody,
        )
    }
}

/**
 * Same layout and fallback as ProvinceRow, but it takes a city and passes that city to the
 * callback.
 */
@Composable
fun CityRow(
    modifier: Modifier = Modifier,
    city: ProvinceData.Province.City,
    onClick: (ProvinceData.Province.City) -> Unit,
) {
    val scheme = LocalAppColorScheme.current
    val dash = stringResource(Res.string.dash_symbol)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.medium)
            .background(scheme.transparent)
            .heightIn(min = 48.dp)
            .clickable { onClick(city) }
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = city.title ?: dash,
            color = scheme.textBody,
        )
    }
}
