/*
 * Holds one app version record with its update dialog and force-update flag, decodable through
 * kotlinx serialization.
 */
package com.dorvelin.dorvelin.domain.feature.appupdate.model

import kotlinx.serialization.Serializable

/**
 * When decoding, every field except changes is required, and a missing changes field becomes an
 * empty list.
 */
@Serializable
data class AppVersionData(
    val id: String,
    val version: String,
    val versionCode: Int,
    val platform: String,
    val flavor: String,
    val forceUpdate: Boolean,
    val changes: List<String> = listOf(),
    val dialog: AppVersionDialog,
    val updateUrl: String,
    val releaseDate: String,
    val active: Boolean,
    val isCurrent: Boolean
)
