package com.dorvelin.dorvelin.presentation.feature.form.component.fileupload

/**
 * A file picked for an upload field, held in memory until it is uploaded.
 */
data class FileData(
    val fileName: String,
    val fileBytes: ByteArray,
)
