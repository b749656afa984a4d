/*
 * Serializable media record whose fields are all nullable and default to null.
 */
package com.dorvelin.dorvelin.domain.feature.statics.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticMedia(
    val id: String? = null,
    val url: String? = null,
    val size: Long? = null,
    val originalName: String? = null,
)
