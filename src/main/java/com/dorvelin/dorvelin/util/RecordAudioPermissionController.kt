package com.dorvelin.dorvelin.util

/**
 * Data class equality also compares the requestPermissionLambda instance.
 */
data class RecordAudioPermissionController(
    val hasPermission: Boolean,
    val requestPermissionLambda: () -> Unit,
) {
    fun isGranted(): Boolean = hasPermission

    fun requestPermission() = requestPermissionLambda()
}
