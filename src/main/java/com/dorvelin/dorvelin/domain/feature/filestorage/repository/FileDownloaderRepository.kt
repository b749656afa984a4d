/*
 * Declares downloading a file from a URL under a given file name, with progress reported as a Flow
 * of DownloadState values.
 */
package com.dorvelin.dorvelin.domain.feature.filestorage.repository

import com.dorvelin.dorvelin.domain.feature.filestorage.model.DownloadState
import kotlinx.coroutines.flow.Flow

interface FileDownloaderRepository {
    fun downloadFile(url: String, fileName: String): Flow<DownloadState>
}
