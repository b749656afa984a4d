/*
 * Tracks an attachment upload: idle, in progress, done with a file id and optional url, or failed.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

sealed interface UploadState {
    object Idle : UploadState
    data class Uploading(val progress: Float) : UploadState
    data class Success(val fileId: String, val url: String? = null) : UploadState
    object Error : UploadState
}
