package com.dorvelin.dorvelin.presentation.feature.form.component

import androidx.compose.runtime.Composable
import com.dorvelin.dorvelin.domain.feature.filestorage.model.UploadFileData
import com.dorvelin.dorvelin.domain.feature.province.model.ProvinceData
import com.dorvelin.dorvelin.domain.feature.services.model.ServiceFormField
import kotlinx.collections.immutable.ImmutableList

/**
 * A wrapper around FormFieldItem that binds the field's key to the value-change
 * and retry-upload callbacks.
 */
@Composable
fun StableFormFieldItem(
    field: ServiceFormField,
    value: Any,
    onFieldChange: (String, Any) -> Unit,
    selectedProvinceId: String?,
    provinces: ImmutableList<ProvinceData.Province>,
    isProvincesLoading: Boolean,
    isProvincesError: Boolean,
    onRetryLoadProvinces: () -> Unit,
    errorText: String?,
    uploadedFiles: ImmutableList<UploadFileData>,
    uploadProgress: Float?,
    hasUploadError: Boolean,
    onRetryUpload: (String) -> Unit,
    isLastKeyboardInput: Boolean
) = FormFieldItem(
    field = field,
    value = value,
    onValueChange = { newValue -> onFieldChange(field.key.orEmpty(), newValue) },
    selectedProvinceId = selectedProvinceId,
    provinces = provinces,
    isProvincesLoading = isProvincesLoading,
    isProvincesError = isProvincesError,
    onRetryLoadProvinces = onRetryLoadProvinces,
    errorText = errorText,
    uploadedFiles = uploadedFiles,
    uploadProgress = uploadProgress,
    hasUploadError = hasUploadError,
    onRetryUpload = { onRetryUpload(field.key.orEmpty()) },
    isLastKeyboardInput = isLastKeyboardInput
)
