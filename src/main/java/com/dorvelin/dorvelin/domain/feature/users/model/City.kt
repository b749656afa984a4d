/*
 * Serializable city record holding a nullable id and title under serial names matching the
 * properties.
 */
package com.dorvelin.dorvelin.domain.feature.users.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class City(
    @SerialName(value = "id")
    val id: String?,

    @SerialName(value = "title")
    val title: String?,
)
