/*
 * Serializable reply envelope for an app version check, with an optional version payload.
 */
package com.dorvelin.dorvelin.domain.feature.appupdate.model

import kotlinx.serialization.Serializable

/**
 * The null default on data lets replies that omit the field still deserialize.
 */
@Serializable
data class AppVersionCheckResponse(
    val success: Boolean,
    val statusCode: Int,
    val message: String,
    val data: AppVersionData? = null,
)
