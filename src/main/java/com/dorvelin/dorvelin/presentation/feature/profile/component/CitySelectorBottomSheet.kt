package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.domain.feature.province.model.ProvinceData
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView

/**
 * Two-step city picker: first a province is chosen, then a city of that province.
 */
@Composable
fun CitySelectorBottomSheet(
    visibleState: MutableState<Boolean>,
    provinces: List<ProvinceData.Province>,
    isLoading: Boolean,
    errorMessage: String? = null,
    onRetry: () -> Unit = {},
    onCitySelected: (
        cityId: String,
        cityName: String,
        provinceId: String,
        provinceName: String,
    ) -> Unit,
) {
    // Kept outside the visibility check so the same state object persists across show/hide. The
    // sheet opens fully expanded, and every drag or dismiss is accepted.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { true },
    )
    val colorScheme = LocalAppColorScheme.current

    if (visibleState.value) {
        // Only reported while the sheet is shown.
        TrackScreenView(screenName = "CitySelectorBottomSheet")
        // Keyed on visibleState so one lambda serves both the system dismiss and the header close
        // button.
        val onDismiss = remember(visibleState) { { visibleState.value = false } }

        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
        ) {
            // Caps the sheet at 80% of the available height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.8f)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Remembered inside the sheet content, so it is discarded whenever
                    // visibleState turns false and the sheet leaves composition. Reopening
                    // therefore always starts on the province list.
                    var selectedProvince by remember { mutableStateOf<ProvinceData.Province?>(null) }
                    val canGoBack = selectedProvince != null
                    // Clearing the province is what the header's back action does, returning to
                    // the province list.
                    val onClearSelection = remember { { selectedProvince = null } }

                    CitySelectorHeader(
                        canGoBack = canGoBack,
                        onClose = onDismiss,
                        onNavigateBack = onClearSelection,
                    )

                    HorizontalDivider(
                        color = colorScheme.dividerWeak,
                    )

                    // Choosing a province slides the city page in from the right while the list
                    // moves half a width left. Going back mirrors this. contentKey uses the
                    // province id, so a new Province object with the same id does not replay the
                    // transition.
                    AnimatedContent(
                        targetState = selectedProvince,
                        transitionSpec = {
                            if (targetState != null) {
                                (slideInHorizontally(tween(240)) { it } + fadeIn()) togetherWith
                                    (slideOutHorizontally(tween(240)) { -it / 2 } + fadeOut())
                            } else {
                                (slideInHorizontally(tween(240)) { -it } + fadeIn()) togetherWith
                                    (slideOutHorizontally(tween(240)) { it / 2 } + fadeOut())
                            }
                        },
                        label = "province_city_switch",
                        contentKey = { it?.id },
                    ) { province ->
                        if (province == null) {
                            CitySelectorProvincePage(
                                provinces = provinces,
                                isLoading = isLoading,
                                errorMessage = errorMessage,
                                onRetry = onRetry,
                                onProvinceSelected = { selectedProvince = it },
                            )
                        } else {
                            // The selection is reported first, then the sheet is hidden. Any state
                            // the caller updates is set before the sheet leaves composition.
                            CitySelectorCityPage(
                                province = province,
                                onCitySelected = { city ->
                                    onCitySelected(
                                        city.id,
                                        city.title,
                                        province.id,
                                        province.title,
                                    )
                                    visibleState.value = false
                                },
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}
