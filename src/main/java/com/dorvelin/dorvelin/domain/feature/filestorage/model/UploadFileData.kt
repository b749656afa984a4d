package com.dorvelin.dorvelin.domain.feature.filestorage.model

import kotlinx.serialization.Serializable

/**
 * A stored upload. Callers take id, then _id, as the file id; url is where it is served.
 */
@Serializable
data class UploadFileData(
    val id: String? = null,
    val _id: String? = null,
    val url: String? = null,
    val size: Long? = null,
    val contentType: String? = null,
    val originalName: String? = null,
)
