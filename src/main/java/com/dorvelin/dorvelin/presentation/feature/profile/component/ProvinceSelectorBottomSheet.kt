/*
 * Shows a modal bottom sheet for choosing a province while the caller-owned `visibleState` is
 * true. The body is picked in order: a loading box, a retry widget, an empty message, or a
 * searchable list. Loading and error views appear only when `provinces` is empty, so a list
 * already on hand stays visible during a refresh. Provinces with a blank title are dropped, and
 * the rest are filtered by a case-insensitive substring match on the query. Tapping a row passes
 * its id and title to `onProvinceSelected`, then closes the sheet by writing false to
 * `visibleState`, as the close icon and the dismiss gesture also do.
 */
package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.province.model.ProvinceData
import com.dorvelin.dorvelin.presentation.component.CafeBoxLoading
import com.dorvelin.dorvelin.presentation.component.CafeTextField
import com.dorvelin.dorvelin.presentation.component.CafeTextFieldOptions
import com.dorvelin.dorvelin.presentation.component.RetryWidget
import com.dorvelin.dorvelin.presentation.component.animateEntrance
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.close
import ixsalor.composeapp.generated.resources.close_24px
import ixsalor.composeapp.generated.resources.dash_symbol
import ixsalor.composeapp.generated.resources.no_province_found
import ixsalor.composeapp.generated.resources.no_province_match
import ixsalor.composeapp.generated.resources.province_search_placeholder
import ixsalor.composeapp.generated.resources.province_title

import kotlinx.collections.immutable.ImmutableList

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * The sheet keeps no copy of the list or the loading flags, so the caller drives every state
 * change through these parameters. The id and title are passed on exactly as the row holds them,
 * and either may be null.
 */
@Composable
fun ProvinceSelectorBottomSheet(
    visibleState: MutableState<Boolean>,
    provinces: ImmutableList<ProvinceData.Province>,
    isLoading: Boolean,
    isError: Boolean,
    onRetry: () -> Unit,
    onProvinceSelected: (id: String?, title: String?) -> Unit
) {
    // `skipPartiallyExpanded` opens the sheet straight to full height. `confirmValueChange`
    // returning true accepts every state change, so a swipe down is never vetoed.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { true }
    )
    val scheme = LocalAppColorScheme.current

    // The sheet state is remembered outside this branch, so it survives while hidden; taking the
    // content out of composition is what closes the sheet.
    if (visibleState.value) {
        // Placed inside the visible branch, so it enters composition again each time the sheet
        // opens.
        TrackScreenView("ProvinceSelectorBottomSheet")

        // The dismiss gesture only clears the shared flag; the next recomposition then skips this
        // branch.
        ModalBottomSheet(
            onDismissRequest = { visibleState.value = false },
            sheetState = sheetState
        ) {
            // ── Section Header ──────────────────────────
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.8F)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The minimum interactive size comes before the clip and the click handler, so
                    // the tap target stays accessible even though the icon is small. The inner
                    // padding comes after the click handler, so the ripple covers it.
                    Icon(
                        painter = painterResource(Res.drawable.close_24px),
                        contentDescription = stringResource(Res.string.close),
                        modifier = Modifier
                            .minimumInteractiveComponentSize()
                            .clip(CircleShape)
                            .clickable(
                                role = Role.Button,
                                onClick = { visibleState.value = false }
                            )
                            .padding(4.dp),
                        tint = scheme.textBody
                    )

                    Spacer(Modifier.width(12.dp))

                    Text(
                        text = stringResource(Res.string.province_title),
                        color = scheme.textBody,
                        fontWeight = FontWeight.Bold
                    )
                }

                HorizontalDivider(color = scheme.dividerWeak)

                // ── States ──────────────────────────────
                var searchQuery = remember { mutableStateOf("") }
                when {
                    // Branch order matters: a non-empty list beats both flags. For example,
                    // `isLoading = true` with five provinces still shows the list.
                    isLoading && provinces.isEmpty() -> {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(200.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            CafeBoxLoading()
                        }
                    }

                    // Shown only when nothing is loading and no data exists; the retry work is
                    // left entirely to the caller.
                    isError && provinces.isEmpty() -> {
                        RetryWidget(onRetry = onRetry)
                    }

                    // Neither loading nor failed, yet empty, so the source really has no
                    // provinces.
                    provinces.isEmpty() -> {
                        Text(
                            text = stringResource(Res.string.no_province_found),
                            modifier = Modifier.padding(vertical = 24.dp),
                            color = scheme.textSecondary
                        )
                    }

                    else -> {
                        Column (
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ){
                            // The query is remembered inside the sheet content, so it resets to
                            // empty each time the sheet is hidden and shown again.
                            CafeTextField(
                                modifier = Modifier.fillMaxWidth(),
                                value = searchQuery.value,
                                options = CafeTextFieldOptions(
                                    placeholder = stringResource(Res.string.province_search_placeholder)
                                ),
                                onValueChange = { newValue -> searchQuery.value = newValue }
                            )

                            // This shadows the parameter with a list that excludes null and blank
                            // titles. It is recomputed only when a different list instance
                            // arrives.
                            val provinces = remember(provinces) {
                                provinces.filter { !it.title.orEmpty().isBlank() }
                            }

                            // A blank query such as "  " shows every province. The query is not
                            // trimmed, so " ab" with a leading space must match that space; "AB"
                            // matches a title containing "cab".
                            val filteredProvinces = remember(provinces, searchQuery.value) {
                                if (searchQuery.value.isNotBlank()){
                                    provinces.filter { it.title.orEmpty().contains(searchQuery.value, ignoreCase = true) }
                                } else {
                                    provinces
                                }
                            }

                            // Remembered against `onProvinceSelected`, so the rows get the same
                            // lambda across recompositions. The caller is notified before the flag
                            // closes the sheet.
                            val handleClick = remember(onProvinceSelected) {
                                { selectedProv: ProvinceData.Province ->
                                    onProvinceSelected(selectedProv.id, selectedProv.title)
                                    visibleState.value = false
                                }
                            }

                            // This message differs from the no-provinces case: here data exists,
                            // but none of it matches the query.
                            if (filteredProvinces.isEmpty()){
                                Text(
                                    text = stringResource(Res.string.no_province_match),
                                    modifier = Modifier.padding(vertical = 24.dp),
                                    color = scheme.textSecondary
                                )
                            } else {
                                LazyColumn {
                                    // Keys must be unique within the list. Two provinces with the
                                    // same id would share a key; one with no id gets a key built
                                    // from its position, and the prefixes keep them apart.
                                    itemsIndexed(
                                        items = filteredProvinces,
                                        key = { index, item -> item.id?.let { "id_$it" } ?: "province_$index" }
                                    ) { index, province ->
                                        ProvinceOnlyRow(
                                            modifier = Modifier.animateEntrance(index),
                                            province = province,
                                            onClick = handleClick
                                        )
                                        // Dividers go only between rows. With three items,
                                        // `lastIndex` is 2, so dividers follow index 0 and index
                                        // 1.
                                        if (index < filteredProvinces.lastIndex) {
                                            HorizontalDivider(color = scheme.dividerWeak)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Adds bottom space after whichever state body was chosen.
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}


/**
 * Renders one selectable province row and hands the whole `Province` back to the click handler.
 */
@Composable
private fun ProvinceOnlyRow(
    modifier: Modifier = Modifier,
    province: ProvinceData.Province,
    onClick: (ProvinceData.Province) -> Unit
) {
    val scheme = LocalAppColorScheme.current
    val dash = stringResource(Res.string.dash_symbol)

    // Clipping comes before the click handler so the ripple follows the rounded shape. Padding
    // comes after it, so the padded area is also tappable.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.medium)
            .heightIn(min = 48.dp) // Ensures touch target is accessible
            .clickable { onClick(province) }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Titles reaching this row from the sheet are already non-blank, so the dash fallback is
        // not hit from there.
        Text(
            text = province.title ?: dash,
            color = scheme.textBody
        )
    }
}
