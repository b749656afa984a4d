/*
 * Holds a captured photo's raw bytes and the name to report it under.
 */
package com.dorvelin.dorvelin.presentation.feature.profile

data class CapturedImage(
    val bytes: ByteArray,
    val fileName: String
)
