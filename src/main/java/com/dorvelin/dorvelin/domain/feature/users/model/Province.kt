/*
 * Holds a province's nullable id and title, encodable with kotlinx.serialization.
 */
package com.dorvelin.dorvelin.domain.feature.users.model

import kotlinx.serialization.Serializable

@Serializable
data class Province(
    val id: String?,
    val title: String?
)
