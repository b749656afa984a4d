package com.dorvelin.dorvelin.domain.feature.appupdate.model

/**
 * Модель информации об обновлении в domain слое
 */
data class AppUpdateInfo(
    val isUpdateAvailable: Boolean,
    val isForcedUpdate: Boolean,
    val latestVersion: String,
    val updateUrl: String,
    val platform: String,
    val isIgnored: Boolean = false,
    val changes: List<String> = emptyList(),
    val dialogTitle: String = "",
    val dialogText: String = "",
    val dialogImageUrl: String? = null,
)
