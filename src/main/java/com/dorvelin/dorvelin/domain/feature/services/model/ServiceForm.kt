/*
 * Serializable data holder for a service form's id, title, description, field list and timestamp
 * strings.
 */
package com.dorvelin.dorvelin.domain.feature.services.model

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding tolerates absent keys.
 */
@Serializable
data class ServiceForm(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val fields: List<ServiceFormField>? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
