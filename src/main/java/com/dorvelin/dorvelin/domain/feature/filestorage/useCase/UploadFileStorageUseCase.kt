/*
 * Declares the upload use case, which returns a Flow of DataResult instead of an ApiResponse and
 * takes no progress callback.
 */
package com.dorvelin.dorvelin.domain.feature.filestorage.useCase

import com.dorvelin.dorvelin.domain.feature.filestorage.model.UploadFileData
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface UploadFileStorageUseCase {
    /**
     * originalName defaults to fileName when the caller passes no separate name.
     */
    suspend operator fun invoke(
        fileName: String,
        bytes: ByteArray,
        isPublic: Boolean,
        originalName: String = fileName
    ): Flow<DataResult<UploadFileData>>
}
