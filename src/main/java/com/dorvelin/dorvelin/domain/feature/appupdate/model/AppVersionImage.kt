/*
 * Serializable image with a required id and url, which AppVersionDialog holds as an optional
 * field.
 */
package com.dorvelin.dorvelin.domain.feature.appupdate.model

import kotlinx.serialization.Serializable

@Serializable
data class AppVersionImage(
    val id: String,
    val url: String,
)
