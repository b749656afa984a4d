package com.dorvelin.dorvelin.util

/**
 * Data class equality also compares the requestPermission lambda instance.
 */
data class RecordAudioPermissionController(
    val isGranted: Boolean,
    val requestPermission: () -> Unit,
)
