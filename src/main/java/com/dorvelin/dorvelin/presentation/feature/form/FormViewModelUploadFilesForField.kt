package com.dorvelin.dorvelin.presentation.feature.form

import com.dorvelin.dorvelin.domain.feature.filestorage.model.UploadFileData
import com.dorvelin.dorvelin.presentation.feature.form.component.fileupload.FileData
import kotlin.coroutines.cancellation.CancellationException

/**
 * Uploads the provided [files] for [key]. If the list is empty, clears the
 * upload state for this field. Otherwise:
 * - uploads each file sequentially
 * - on failure, reports the error message for the field
 * - on success, passes the collected [UploadFileData] list on for the field
 */
internal suspend fun FormViewModel.uploadFilesForFieldCoroutine(
    files: List<FileData>,
    key: String
) {
    if (files.isEmpty()) {
        clearFieldUploadState(key)
        return
    }

    initUploadState(key, files)

    val uploaded = mutableListOf<UploadFileData>()
    try {
        files.forEachIndexed { index, file ->
            val errorMessage = uploadSingleFile(
                key = key,
                file = file,
                index = index,
                totalFiles = files.size,
                uploadedResults = uploaded
            )

            if (errorMessage != null) {
                handleUploadError(key, errorMessage)
                // Inside the inline forEachIndexed this return leaves uploadFilesForField itself,
                // so the remaining files are skipped and success is never reported.
                return
            }
        }

        handleUploadSuccess(key, uploaded)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // The exception message can be null, so the error reported for the field may be null.
        handleUploadError(key, e.message)
    }
}
