/*
 * Serializable role with id, name, description and createdAt, each possibly null.
 */
package com.dorvelin.dorvelin.domain.feature.users.model

import kotlinx.serialization.Serializable

@Serializable
data class Role(
    val id: String?,
    val name: String?,
    val description: String?,
    val createdAt: String?
)
