/*
 * Picks a plate-input widget according to the remembered plate type and feeds it a local copy of
 * the caller's value. Each widget's edits set the caller's touched flag and then go to
 * onValueChange, so the caller holds both the text and the flag.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.dorvelin.dorvelin.domain.feature.services.model.PlateType
import com.dorvelin.dorvelin.presentation.feature.form.component.widgets.PrivatePlateInput
import com.dorvelin.dorvelin.presentation.feature.form.component.widgets.TemporaryPlateInput
import com.dorvelin.dorvelin.presentation.feature.form.component.widgets.TransitPlateInput

@Composable
fun LicensePlateInputSection(
    value: Any,
    onValueChange: (String) -> Unit,
    touched: MutableState<Boolean>,
    isError: Boolean
) {
    // Starts as PRIVATE, so the first composition shows PrivatePlateInput.
    val plateType = remember { mutableStateOf(PlateType.PRIVATE) }
    val plateValue = remember { mutableStateOf("") }

    // Sincroniza plateValue cuando cambia value
     LaunchedEffect(value) {
         plateValue.value = value.toString()
     }
    // Private, disability and veteran, and free-zone plates all share one input. Every branch sets
    // touched to true before forwarding the new text.
    when (plateType.value) {
        PlateType.PRIVATE, PlateType.PEOPLE_WITH_DISABILITIES_AND_VETERANS, PlateType.FREE_ZONES -> {
            PrivatePlateInput(
                value = plateValue.value,
                onValueChange = { newValue ->
                    touched.value = true
                    onValueChange(newValue)
                },
                isError = isError
            )
        }

        PlateType.TRANSIT -> {
            TransitPlateInput(
                value = plateValue.value,
                onValueChange = { newValue ->
                    touched.value = true
                    onValueChange(newValue)
                },
                isError = isError
            )
        }

        PlateType.TEMPORARY_PASSAGE -> {
            TemporaryPlateInput(
                value = plateValue.value,
                onValueChange = { newValue ->
                    touched.value = true
                    onValueChange(newValue)
                },
                isError = isError
            )
        }
    }
}
