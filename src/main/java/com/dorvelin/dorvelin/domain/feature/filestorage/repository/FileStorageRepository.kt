/*
 * Declares uploading raw file bytes with a public or private flag and an optional progress
 * callback, returning an ApiResponse of UploadFileData.
 */
package com.dorvelin.dorvelin.domain.feature.filestorage.repository

import com.dorvelin.dorvelin.domain.feature.filestorage.model.UploadFileData
import com.dorvelin.dorvelin.domain.utils.ApiResponse

interface FileStorageRepository {
    /**
     * originalName defaults to fileName, and onProgress can be left null so that no callback is
     * passed.
     */
    suspend fun uploadFile(
        fileName: String,
        bytes: ByteArray,
        isPublic: Boolean,
        originalName: String = fileName,
        onProgress: ((Float) -> Unit)? = null
    ): ApiResponse<UploadFileData>
}
