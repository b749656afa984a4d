/*
 * Describes one file to upload: its name, byte size and a function that supplies its content as a
 * Source.
 */
package com.dorvelin.dorvelin.data.network

import kotlinx.io.Source

data class FileUploadData(
    val fileName: String,
    val contentProvider: () -> Source,
    val size: Long
)
