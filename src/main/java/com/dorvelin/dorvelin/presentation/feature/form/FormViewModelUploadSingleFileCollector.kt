package com.dorvelin.dorvelin.presentation.feature.form

import com.dorvelin.dorvelin.domain.feature.filestorage.model.UploadFileData
import com.dorvelin.dorvelin.domain.utils.DataResult

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_unknown

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector used by form upload flows to map [DataResult] events to form
 * upload progress and collect successful uploads.
 */
internal class UploadSingleFileCollector(
    private val index: Int,
    private val totalFiles: Int,
    private val key: String,
    private val uploadedResults: MutableList<UploadFileData>,
    private val base: Float,
    private val errorMessageHolder: (String?) -> Unit,
    private val vm: FormViewModel
) : FlowCollector<DataResult<UploadFileData>> {
    override suspend fun emit(value: DataResult<UploadFileData>) {
        when (value) {
            is DataResult.Loading -> {
                // Each file is worth 1/totalFiles of the field's progress. For example, with 4
                // files and a reported progress of 0.5, this adds 0.125 to base. A null
                // progress adds nothing.
                val fileProgress = (value.progress ?: 0f) / totalFiles
                val totalProgress = base + fileProgress
                vm.updateState {
                    it.copy(
                        fileUploadInProgressKeys = it.fileUploadInProgressKeys + (key to totalProgress)
                    )
                }
            }

            is DataResult.Success -> {
                uploadedResults.add(value.data)
                vm.updateState {
                    it.copy(
                        fileUploadInProgressKeys = it.fileUploadInProgressKeys + (key to ((index + 1).toFloat() / totalFiles))
                    )
                }
            }

            is DataResult.Error -> {
                // The error is handed to the caller's holder. A null exception message falls back
                // to the localized unknown-error text.
                errorMessageHolder(
                    value.exception.message
                        ?: vm.stringResourceProvider.getString(Res.string.error_unknown)
                )
            }
        }
    }
}
