/*
 * Shows a search field above a scrolling list of one province's cities and reports the tapped city
 * through onCitySelected. The typed query lives in local state. The visible list is rebuilt from
 * the province's cities whenever that query or the city list changes, and titles are matched
 * without regard to case. When nothing matches, a message takes the place of the list.
 */
package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.province.model.ProvinceData
import com.dorvelin.dorvelin.presentation.component.CafeTextField
import com.dorvelin.dorvelin.presentation.component.CafeTextFieldOptions
import com.dorvelin.dorvelin.presentation.component.animateEntrance
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.city_search_placeholder
import ixsalor.composeapp.generated.resources.no_city_match

import org.jetbrains.compose.resources.stringResource

@Composable
fun CitySelectorCityPage(
    province: ProvinceData.Province,
    onCitySelected: (ProvinceData.Province.City) -> Unit,
) {
    val colorScheme = LocalAppColorScheme.current
    // The query starts empty each time this page enters composition.
    var query by remember { mutableStateOf("") }

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        CafeTextField(
            modifier = Modifier.fillMaxWidth(),
            value = query,
            onValueChange = { query = it },
            options = CafeTextFieldOptions(
                placeholder = stringResource(Res.string.city_search_placeholder),
            ),
        )

        // Keyed on both inputs, so filtering runs again only when the city list or the query
        // changes, not on every recomposition.
        val filteredCities = remember(province.cities, query) {
            // A null city list and any null entries are dropped, which leaves an empty list
            // instead of failing.
            val all = province.cities?.filterNotNull().orEmpty()
            // A blank query such as "  " shows every city. Otherwise a null title is compared as
            // an empty string, so that city never matches.
            if (query.isBlank()) all
            else all.filter { city ->
                city.title.orEmpty().contains(query, ignoreCase = true)
            }
        }

        // This also covers a province with no cities, where the message shows even before anything
        // is typed.
        if (filteredCities.isEmpty()) {
            Text(
                text = stringResource(Res.string.no_city_match),
                modifier = Modifier.padding(vertical = 24.dp),
                color = colorScheme.textSecondary,
            )
        } else {
            LazyColumn {
                // Lazy list keys must be unique, so two cities with the same id would fail. The
                // position is used when the id is null; the prefixes keep them apart.
                itemsIndexed(
                    items = filteredCities,
                    key = { index, city -> city.id?.let { "id_$it" } ?: "city_$index" },
                ) { index, city ->
                    CityRow(
                        modifier = Modifier.animateEntrance(index),
                        city = city,
                        onClick = onCitySelected,
                    )
                    // Dividers go only between rows. With three cities lastIndex is 2, so rows 0
                    // and 1 get a divider and the last row does not.
                    if (index < filteredCities.lastIndex) {
                        HorizontalDivider(color = colorScheme.dividerWeak)
                    }
                }
            }
        }
    }
}
