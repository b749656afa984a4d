/*
 * Shows a modal bottom sheet for picking one city from a given list. The sheet is composed only
 * while the caller-owned visibleState holds true, and the caller opens it by setting that flag.
 * Text typed into the search field narrows the list by title, ignoring case. The list shows either
 * a no-match message or lazily built rows. Tapping a row passes the city's id and title to
 * onCitySelected and then clears visibleState. The close icon and a dismiss request only clear the
 * flag and report nothing.
 */
package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.province.model.ProvinceData
import com.dorvelin.dorvelin.presentation.component.CafeTextField
import com.dorvelin.dorvelin.presentation.component.CafeTextFieldOptions
import com.dorvelin.dorvelin.presentation.component.animateEntrance
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.city_search_placeholder
import ixsalor.composeapp.generated.resources.city_title
import ixsalor.composeapp.generated.resources.close
import ixsalor.composeapp.generated.resources.close_24px
import ixsalor.composeapp.generated.resources.dash_symbol
import ixsalor.composeapp.generated.resources.no_city_match

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Cities may carry a null id or title, and onCitySelected receives both exactly as stored, so
 * either argument can be null.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CityOnlySelectorBottomSheet(
    visibleState: MutableState<Boolean>,
    cities: List<ProvinceData.Province.City>,
    onCitySelected: (cityId: String?, cityTitle: String?) -> Unit
) {
    // The sheet opens straight to full expansion, and every state change, including a swipe down
    // to hide, is accepted. The state is created before the visibility check, so it persists
    // across openings while this composable stays in composition.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { true }
    )

    val appColor = LocalAppColorScheme.current

    // When the flag is false nothing below is composed. The search text remembered inside this
    // branch is therefore dropped, and each reopening starts with an empty query and tracks a
    // fresh screen view.
    if (visibleState.value) {
        // Tracking screen view when the city selector opens
        TrackScreenView("CityOnlySelectorBottomSheet")

        // A scrim tap or swipe down only hides the sheet, and no selection is reported.
        ModalBottomSheet(
            onDismissRequest = { visibleState.value = false },
            sheetState = sheetState
        ) {
            // The content is capped at 80 percent of the available height, so a long list scrolls
            // inside the sheet rather than growing it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.80f)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Clipping before clickable keeps the ripple circular. Padding applied after
                    // clickable lies inside the tappable area, which is at least the minimum
                    // interactive size.
                    Icon(
                        painter = painterResource(Res.drawable.close_24px),
                        contentDescription = stringResource(Res.string.close),
                        modifier = Modifier
                            .minimumInteractiveComponentSize()
                            .clip(CircleShape)
                            .clickable(role = Role.Button) { visibleState.value = false }
                            .padding(4.dp),
                        tint = appColor.textBody
                    )

                    Spacer(modifier = Modifier.width(12.dp))

                    Text(
                        text = stringResource(Res.string.city_title),
                        color = appColor.textBody
                    )
                }

                HorizontalDivider(color = appColor.dividerWeak)

                val searchText = remember { mutableStateOf("") }

                Column(
                    modifier = Modifier
                    , verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    CafeTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = searchText.value,
                        onValueChange = { searchText.value = it },
                        options = CafeTextFieldOptions(
                            placeholder = stringResource(Res.string.city_search_placeholder)
                        )
                    )

                    // Filtering reruns only when the list or the query changes. A blank query,
                    // either empty or only spaces, returns the list unchanged. A null title counts
                    // as empty and matches no non-blank query. For example, the query "AN" keeps
                    // "Milan" but drops "Lyon". The query is not trimmed, so " an" needs a space
                    // before "an" in the title.
                    val filteredCities = remember(cities, searchText.value) {
                        if (searchText.value.isBlank()) cities
                        else cities.filter { (it.title ?: "").contains(searchText.value, ignoreCase = true) }
                    }

                    // This branch also shows when cities itself is empty, whatever the query is.
                    if (filteredCities.isEmpty()) {
                        Text(
                            text = stringResource(Res.string.no_city_match),
                            modifier = Modifier.padding(vertical = 24.dp),
                            color = appColor.textSecondary
                        )
                    } else {
                        // Keyed on onCitySelected, so every row gets the same lambda instance
                        // while the callback is unchanged, and the rows' own remembered callbacks
                        // stay valid. The selection is reported before the sheet is hidden.
                        val onClick: (ProvinceData.Province.City) -> Unit = remember(onCitySelected) {
                            { city ->
                                onCitySelected(city.id, city.title)
                                visibleState.value = false
                            }
                        }
                        LazyColumn {
                            // Keys must be unique within filteredCities, because LazyColumn
                            // rejects duplicate keys. The id is used first, otherwise a key built
                            // from the position in the filtered list; the prefixes keep them apart.
                            itemsIndexed(
                                items = filteredCities,
                                key = { index, city -> city.id?.let { "id_$it" } ?: "city_$index" }
                            ) { index, city ->
                                CityOnlyRow(
                                    city = city,
                                    onClick = onClick,
                                    modifier = Modifier
                                        .animateEntrance(index = index)
                                )
                                // Dividers go only between rows. With three cities, lastIndex is
                                // 2, so dividers follow the rows at index 0 and 1 only.
                                if (index < filteredCities.lastIndex) {
                                    HorizontalDivider(color = appColor.dividerWeak)
                                }
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Draws one city as a full-width row at least 48dp tall, with the whole row as the click target. A
 * null title shows the dash placeholder text instead.
 */
@Composable
private fun CityOnlyRow(
    modifier: Modifier = Modifier,
    city: ProvinceData.Province.City,
    onClick: (ProvinceData.Province.City) -> Unit
) {
    val appColor = LocalAppColorScheme.current
    val noData = stringResource(Res.string.dash_symbol)
    // The callback is rebuilt only when the city or the shared onClick changes.
    val onClickCallback = remember(city, onClick) { { onClick(city) } }
    // Clipping before clickable bounds the ripple to the medium shape. Padding after clickable
    // keeps the padded area tappable.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.medium)
            .heightIn(min = 48.dp)
            .clickable(onClick = onClickCallback)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = city.title ?: noData,
            color = appColor.textBody
        )
    }
}
