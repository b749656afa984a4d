/*
 * Renders a city picker for a service form field: a button that opens a bottom sheet listing the
 * selected province's non-null cities. The button only opens the sheet once a province is chosen;
 * until then its placeholder asks for a province first. Its text comes from matching the stored
 * value against each city's id or title. Picking a city marks the field touched, then passes the
 * city name as both arguments to onValueChange.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component.fields

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.dorvelin.dorvelin.domain.feature.province.model.ProvinceData
import com.dorvelin.dorvelin.domain.feature.services.model.ServiceFormField
import com.dorvelin.dorvelin.presentation.component.CafeFieldButton
import com.dorvelin.dorvelin.presentation.component.CafeFieldButtonOptions
import com.dorvelin.dorvelin.presentation.feature.profile.component.CityOnlySelectorBottomSheet
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.select_city
import ixsalor.composeapp.generated.resources.select_province_first
import org.jetbrains.compose.resources.stringResource

@Composable
internal fun CityField(
    field: ServiceFormField,
    value: Any,
    selectedProvince: ProvinceData.Province?,
    onValueChange: (String, String) -> Unit,
    onTouched: () -> Unit
) {
    // The button sets this flag to true, and the bottom sheet takes it as its visibility state, so
    // the two share it.
    val showCityBS = remember { mutableStateOf(false) }
    val isProvinceSelected = selectedProvince != null
    val dismissKeyboard = rememberKeyboardDismiss()

    // The stored value may be either the city id or its title.
    val selectedCity = remember(selectedProvince, value) {
        // Recomputed when the province or value changes; with no province or no match the result
        // is null and the button shows its placeholder instead.
        selectedProvince?.cities?.filterNotNull()?.firstOrNull {
            it.id == value.toString() || it.title == value.toString()
        }
    }?.title

    CafeFieldButton(
        text = selectedCity,
        onClick = {
            if (isProvinceSelected) {
                // Clicks are ignored while no province is selected.
                dismissKeyboard()
                showCityBS.value = true
            }
        },
        options = CafeFieldButtonOptions(
            placeholder = if (isProvinceSelected) field.placeholder ?: stringResource(Res.string.select_city) else stringResource(
                Res.string.select_province_first
            )
        )
    )

    // The sheet stores the city title rather than its id, which the lookup above matches by title;
    // a null name becomes empty strings.
    CityOnlySelectorBottomSheet(visibleState = showCityBS,
        cities = selectedProvince?.cities?.filterNotNull() ?: emptyList(),
        onCitySelected = { _, cityName ->
            onTouched()
            onValueChange(cityName ?: "", cityName ?: "")
        }
    )
}
