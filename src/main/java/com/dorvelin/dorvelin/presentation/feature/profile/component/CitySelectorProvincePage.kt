/*
 * Shows the province step of a city selector: a loading box, a retry widget for an error or an
 * empty list, or else a searchable list of provinces. The list first drops provinces whose title
 * is null or blank. It then keeps titles containing the typed query, ignoring case. The query
 * lives only in this composable's remembered state, and tapping a row passes that province to
 * onProvinceSelected.
 */
package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.province.model.ProvinceData
import com.dorvelin.dorvelin.presentation.component.CafeBoxLoading
import com.dorvelin.dorvelin.presentation.component.CafeTextField
import com.dorvelin.dorvelin.presentation.component.CafeTextFieldOptions
import com.dorvelin.dorvelin.presentation.component.RetryWidget
import com.dorvelin.dorvelin.presentation.component.animateEntrance
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.no_province_found
import ixsalor.composeapp.generated.resources.no_province_match
import ixsalor.composeapp.generated.resources.province_search_placeholder

import org.jetbrains.compose.resources.stringResource

@Composable
fun CitySelectorProvincePage(
    provinces: List<ProvinceData.Province>,
    isLoading: Boolean,
    errorMessage: String?,
    onRetry: () -> Unit,
    onProvinceSelected: (ProvinceData.Province) -> Unit
) {
    val scheme = LocalAppColorScheme.current
    // The query is declared above the when, so it survives switching between the loading, error
    // and list branches while this composable stays in composition. Since it uses remember rather
    // than rememberSaveable, it is lost on a configuration change.
    var searchQuery by remember { mutableStateOf("") }
    
    when {
        // Branch order sets priority: loading beats an error, and an error beats an empty list. So
        // isLoading true with an errorMessage set still shows the loading box.
        isLoading -> {
            CafeBoxLoading(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
            )
        }

        errorMessage != null -> {
            RetryWidget(
                message = errorMessage,
                onRetry = onRetry,
            )
        }

        // An empty province list offers a retry rather than a plain message, using the same
        // onRetry as the error branch.
        provinces.isEmpty() -> {
            RetryWidget(
                message = stringResource(Res.string.no_province_found),
                onRetry = onRetry,
            )
        }

        else -> {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Search field
                CafeTextField(
                    value = searchQuery,
                    onValueChange = { searchQuery = it },
                    options = CafeTextFieldOptions(
                        placeholder = stringResource(Res.string.province_search_placeholder),
                    ),
                    modifier = Modifier.fillMaxWidth(),
                )

                // Filter provinces based on search
                val validProvinces = remember(provinces) {
                    // Recomputed only when provinces changes, not on every keystroke. Null titles
                    // are treated as empty and so dropped along with blank ones.
                    provinces.filter { !(it.title ?: "").isBlank() }
                }
                val filteredProvinces = remember(validProvinces, searchQuery) {
                    // A query of only spaces counts as blank and shows every valid province.
                    // Otherwise the query is not trimmed, so " ab" matches only titles that
                    // contain a space followed by "ab".
                    if (searchQuery.isBlank()) validProvinces
                    else validProvinces.filter { (it.title ?: "").contains(searchQuery, ignoreCase = true) }
                }

                // A search with no hits shows an inline message instead of the retry widget, so
                // the search field stays usable.
                if (filteredProvinces.isEmpty()) {
                    // No results for search
                    Text(
                        text = stringResource(Res.string.no_province_match),
                        color = scheme.textSecondary,
                        modifier = Modifier.padding(vertical = 24.dp),
                    )
                } else {
                    LazyColumn {
                        // Lazy list keys must be unique among the items shown. The id is used
                        // first, and the index when it is null; the prefixes keep them apart.
                        itemsIndexed(
                            items = filteredProvinces,
                            key = { index, province -> province.id?.let { "id_$it" } ?: "province_$index" },
                        ) { index, province ->
                            ProvinceRow(
                                modifier = Modifier.animateEntrance(index),
                                province = province,
                                onClick = onProvinceSelected,
                            )
                            // Dividers go only between rows: with three filtered provinces
                            // lastIndex is 2, so dividers follow the rows at index 0 and 1 but not
                            // the last one.
                            if (index < filteredProvinces.lastIndex) {
                                HorizontalDivider(color = scheme.dividerWeak)
                            }
                        }
                    }
                }
            }
        }
    }
}
