/*
 * Renders one field of a dynamic service form as a column holding an optional label, an input
 * chosen by the field's type, and an error line. A saveable touched flag is set by most inputs'
 * change or touch callbacks before the new value goes to onValueChange. The flag arms the
 * required-value check, so an untouched required field shows no required error. The error flag
 * also turns on for a non-empty errorText from the caller or a ten-character national code that
 * fails its validity check, and the same rules pick the message text shown below the input.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.domain.feature.filestorage.model.UploadFileData
import com.dorvelin.dorvelin.domain.feature.province.model.ProvinceData
import com.dorvelin.dorvelin.domain.feature.services.model.FieldType
import com.dorvelin.dorvelin.domain.feature.services.model.ServiceFormField
import com.dorvelin.dorvelin.presentation.component.CafeTextField
import com.dorvelin.dorvelin.presentation.feature.form.component.fields.BooleanField
import com.dorvelin.dorvelin.presentation.feature.form.component.fields.CityField
import com.dorvelin.dorvelin.presentation.feature.form.component.fields.DateField
import com.dorvelin.dorvelin.presentation.feature.form.component.fields.commonTextFieldOptions
import com.dorvelin.dorvelin.presentation.feature.form.component.fields.isValidIranianNationalCode
import com.dorvelin.dorvelin.presentation.feature.form.component.fields.NationalCodeField
import com.dorvelin.dorvelin.presentation.feature.form.component.fields.ProvinceField
import com.dorvelin.dorvelin.presentation.feature.form.component.fields.SimpleTextField
import com.dorvelin.dorvelin.presentation.feature.form.component.fields.rememberFieldKeyboardStep
import com.dorvelin.dorvelin.presentation.feature.form.component.widgets.MotorcyclePlateInput
import com.dorvelin.dorvelin.presentation.theme.LocalTextScale
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.a11y.assertiveLiveRegion

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.field_error_national_code
import ixsalor.composeapp.generated.resources.field_error_required
import ixsalor.composeapp.generated.resources.field_required_symbol

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

import org.jetbrains.compose.resources.stringResource

/**
 * The value parameter is untyped, and each branch reads it in its own way: most stringify it,
 * while checkbox fields expect a list of strings. The province parameters are only used by the
 * province and city inputs, and the upload parameters only by the file input.
 */
@Composable
fun FormFieldItem(
    field: ServiceFormField,
    value: Any,
    onValueChange: (Any) -> Unit,
    selectedProvinceId: String? = null,
    provinces: ImmutableList<ProvinceData.Province> = persistentListOf(),
    isProvincesLoading: Boolean = false,
    isProvincesError: Boolean = false,
    onRetryLoadProvinces: () -> Unit = {},
    errorText: String? = null,
    uploadedFiles: ImmutableList<UploadFileData> = persistentListOf(),
    uploadProgress: Float? = null,
    hasUploadError: Boolean = false,
    onRetryUpload: () -> Unit = {},
    isLastKeyboardInput: Boolean = true,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // rememberSaveable keeps the flag across configuration changes, so required errors that
        // have already appeared stay visible after a rotation.
        val hasBeenTouched = rememberSaveable { mutableStateOf(false) }
        // Supplies the IME action and the done/next handlers used by the text-like inputs, based
        // on whether this is the last keyboard input in the form.
        val keyboardStep = rememberFieldKeyboardStep(isLastKeyboardInput)

        // Boolean and file fields get no label from this block.
        if (field.type != FieldType.BOOLEAN && field.type != FieldType.FILE) {
            val rawLabel = field.label
            if (!rawLabel.isNullOrEmpty()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The marker appears only when isRequired is exactly true.
                    if (field.isRequired == true) {
                        Text(
                            text = stringResource(Res.string.field_required_symbol),
                            color = LocalAppColorScheme.current.error100,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                    // The spacer sits outside the required check, so the label keeps the same
                    // start offset whether or not the marker is shown.
                    Spacer(Modifier.width(3.dp))
                    Text(
                        text = rawLabel,
                        color = LocalAppColorScheme.current.textPrimary,
                        fontSize = 13.sp * LocalTextScale.current,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }

        // A province matches on either its id or its title, so selectedProvinceId may hold either
        // one. The result is null when nothing matches, and it is recomputed only when the id or
        // the list changes.
        val selectedProvince = remember(selectedProvinceId, provinces) {
            provinces.firstOrNull { it.id == selectedProvinceId || it.title == selectedProvinceId }
        }

        // Underscores separate plate segments, so a value made only of separators counts as empty.
        val showError = remember(field, value, hasBeenTouched.value, errorText) {
            // The flag starts out true whenever the caller passes a non-empty errorText, whatever
            // the value and touched state are.
            val strVal = value.toString()
            var hasError = !errorText.isNullOrEmpty()
            // Required checks wait until the field is touched. For example, a touched required
            // plate valued "___" becomes empty after removing underscores and trimming, so it is
            // flagged.
            if (field.isRequired == true && hasBeenTouched.value) {
                if (strVal.replace("_", "").trim().isEmpty()) {
                    hasError = true
                } else if (field.type == FieldType.LICENSE_PLATE) {
                    if (strVal.isEmpty()) hasError = true
                } else if (field.type == FieldType.MOTORCYCLE_LICENSE_PLATE) {
                    // A motorcycle plate needs exactly one separator with text on both sides.
                    // "12_345" passes, while "12_" (one empty part) and "1_2_3" (three parts) are
                    // flagged.
                    val parts = strVal.split("_")
                    if (parts.size != 2 || parts.any { it.isEmpty() }) hasError = true
                }
            }
            // This check ignores the touched and required flags and runs only at exactly ten
            // characters, so a partially typed code is never flagged here.
            if (field.type == FieldType.NATIONAL_CODE && strVal.isNotEmpty() && strVal.length == 10 && !strVal.isValidIranianNationalCode()) {
                hasError = true
            }
            hasError
        }

        when (field.type) {
            FieldType.LICENSE_PLATE -> {
                // The plate section gets the touched state itself and sets it on its own.
                LicensePlateInputSection(value, onValueChange, hasBeenTouched, showError)
            }
            FieldType.MOTORCYCLE_LICENSE_PLATE -> {
                MotorcyclePlateInput(
                    value = value.toString(),
                    onValueChange = { hasBeenTouched.value = true; onValueChange(it) },
                    isError = showError
                )
            }
            // These three types and TEXTAREA share one text component, which is given the error
            // flag, a touch callback and the keyboard step.
            FieldType.TEXT, FieldType.NUMBER, FieldType.IDENTITY_SERIAL_NUMBER -> {
                SimpleTextField(field, value, onValueChange, showError, { hasBeenTouched.value = true }, keyboardStep)
            }
            FieldType.TEXTAREA -> {
                SimpleTextField(field, value, onValueChange, showError, { hasBeenTouched.value = true }, keyboardStep)
            }
            FieldType.NATIONAL_CODE -> {
                NationalCodeField(field, value, onValueChange, showError, { hasBeenTouched.value = true }, keyboardStep)
            }
            FieldType.PROVINCE -> {
                // The second callback argument is dropped, and a null selection is passed upstream
                // as an empty string.
                ProvinceField(
                    field, selectedProvince, provinces, isProvincesLoading,
                    isProvincesError, onRetryLoadProvinces,
                    onValueChange = { it: String?, _: String? -> onValueChange(it ?: "") },
                    onTouched = { hasBeenTouched.value = true },
                )
            }
            FieldType.CITY -> {
                // The city input receives the resolved province rather than its id, presumably so
                // it can offer that province's cities.
                CityField(
                    field, value, selectedProvince,
                    onValueChange = { it: String?, _: String? -> onValueChange(it ?: "") },
                    onTouched = { hasBeenTouched.value = true }
                )
            }
            FieldType.DATE -> DateField(field, value, onValueChange, { hasBeenTouched.value = true })
            // Select and radio values are stringified, and every choice marks the field touched
            // before it is forwarded.
            FieldType.SELECT -> SelectField(field, value.toString()) { hasBeenTouched.value = true; onValueChange(it) }
            FieldType.RADIO -> RadioButtonGroup(field, value.toString()) { hasBeenTouched.value = true; onValueChange(it) }
            FieldType.CHECKBOX -> {
                // A value that is not a List falls back to an empty list. The element type is not
                // checked at runtime.
                val list = value as? List<String> ?: emptyList()
                CheckBoxGroup(field, list) { hasBeenTouched.value = true; onValueChange(it) }
            }
            // The boolean input gets neither the error flag nor a touch callback.
            FieldType.BOOLEAN -> BooleanField(field, value, onValueChange)
            FieldType.FILE -> {
                FileUploadField(field, uploadedFiles, uploadProgress, hasUploadError, onRetryUpload) {
                    hasBeenTouched.value = true
                    onValueChange(it)
                }
            }
            else -> {
                // Any other field type falls back to a plain text field that uses the field's
                // placeholder, or an empty one, and the keyboard step's actions.
                val strVal = value.toString()
                val done = keyboardStep.onDone
                val next = keyboardStep.onNext
                val ph = field.placeholder ?: ""
                val opts = commonTextFieldOptions(ph, imeAction = keyboardStep.imeAction)
                CafeTextField(
                    value = strVal,
                    options = opts,
                    onValueChange = { hasBeenTouched.value = true; onValueChange(it) },
                    onEnterPressed = done,
                    onNextPressed = next
                )
            }
        }

        if (showError) {
            // A non-empty errorText from the caller wins. Otherwise, a ten-character code failing
            // the national code check shows that specific message, and everything else shows the
            // required message. For example, a touched required field that is empty and has no
            // errorText shows the required text.
            val errText = errorText?.takeIf { it.isNotEmpty() } ?: if (field.type == FieldType.NATIONAL_CODE && value.toString().length == 10 && !value.toString().isValidIranianNationalCode()) {
                stringResource(Res.string.field_error_national_code)
            } else {
                stringResource(Res.string.field_error_required)
            }
            // The assertive live region makes screen readers announce the message as soon as it
            // appears.
            Text(
                text = errText,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .assertiveLiveRegion(),
                color = LocalAppColorScheme.current.error100,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
