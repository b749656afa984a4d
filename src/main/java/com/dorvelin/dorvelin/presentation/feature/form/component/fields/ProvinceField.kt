/*
 * Shows a province picker for a service form: a field button displays the selected province's
 * title, and tapping it dismisses the keyboard and opens a bottom sheet listing provinces. Picking
 * a province calls onTouched first, then passes the province code as both arguments of
 * onValueChange. The caller supplies the loading, error and retry state.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component.fields

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.dorvelin.dorvelin.domain.feature.province.model.ProvinceData
import com.dorvelin.dorvelin.domain.feature.services.model.ServiceFormField
import com.dorvelin.dorvelin.presentation.component.CafeFieldButton
import com.dorvelin.dorvelin.presentation.component.CafeFieldButtonOptions
import com.dorvelin.dorvelin.presentation.feature.profile.component.ProvinceSelectorBottomSheet
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.select_province
import kotlinx.collections.immutable.ImmutableList
import org.jetbrains.compose.resources.stringResource

@Composable
fun ProvinceField(
    field: ServiceFormField,
    selectedProvince: ProvinceData.Province?,
    provinces: ImmutableList<ProvinceData.Province>,
    isProvincesLoading: Boolean,
    isProvincesError: Boolean,
    onRetryProvinces: () -> Unit,
    onValueChange: (String, String) -> Unit,
    onTouched: () -> Unit
) {
    // Sheet visibility is kept here and passed to the bottom sheet as the same MutableState
    // object, so the button's click and the sheet share one open flag.
    val isSheetOpen = remember { mutableStateOf(false) }
    val keyboardDismiss = rememberKeyboardDismiss()

    CafeFieldButton(
        text = selectedProvince?.title,
        onClick = {
            keyboardDismiss()
            isSheetOpen.value = true
        },
        options = CafeFieldButtonOptions(
            placeholder = field.placeholder ?: stringResource(Res.string.select_province)
        )
    )

    // A null code becomes an empty string, so onValueChange always receives non-null text. The
    // first selection argument is ignored.
    ProvinceSelectorBottomSheet(
        visibleState = isSheetOpen,
        provinces = provinces,
        isLoading = isProvincesLoading,
        isError = isProvincesError,
        onRetry = onRetryProvinces,
        onProvinceSelected = { _, code ->
            onTouched()
            val codeStr = code.orEmpty()
            onValueChange(codeStr, codeStr)
        }
    )
}
